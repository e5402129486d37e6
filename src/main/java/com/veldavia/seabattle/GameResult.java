/*
 * Outcome of a match; Game.gameOver tells CompWin apart from the rest.
 */
package com.veldavia.seabattle;

public enum GameResult {
    UserWin, CompWin, None;
}
