/*
 * Modes that a player field or the game view can be set to.
 */
package com.veldavia.seabattle;

public enum GameFieldMode {
    Game, Edit, Opponent, View, None;
}
