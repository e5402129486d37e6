/*
 * A target cell on the board: column x and row y.
 */
package com.veldavia.seabattle;

public class Move {

    int x;
    int y;
}
