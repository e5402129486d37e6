/*
 * A callback with no arguments, called when an action occurs.
 */
package com.veldavia.seabattle;

public interface OnActionListener {

    void onAction();
}
