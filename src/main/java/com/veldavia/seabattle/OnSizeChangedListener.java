/*
 * A callback that receives the new and old width and height.
 */
package com.veldavia.seabattle;

public interface OnSizeChangedListener {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
