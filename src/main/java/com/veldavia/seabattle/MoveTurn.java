/*
 * Says whose turn it is to shoot: the user or the computer.
 */
package com.veldavia.seabattle;

public enum MoveTurn {

    User,
    Comp
}
