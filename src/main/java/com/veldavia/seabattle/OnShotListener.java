/*
 * A callback that receives the shot cell and a boolean status for it.
 */
package com.veldavia.seabattle;

public interface OnShotListener {
    void onShot(Move move, boolean shotStatus);
}
