/*
 * Keeps one bitmap with a movable top-left corner that starts at 0,0; the setters only move that
 * corner, and draw paints the bitmap there at its own size.
 */
package com.veldavia.seabattle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap drawn at left/top; its width and height are the bitmap's.
 */
public class Layer {
    /**
     * Width, height and draw all read this bitmap on every call, so it must not be null by then.
     */
    private Bitmap bitmap;
    private int left = 0;
    private int top = 0;

    public Layer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return this.bitmap.getWidth();
    }

    public int getHeight() {
        return this.bitmap.getHeight();
    }

    public void draw(Canvas canvas) {
        // A null Paint draws the bitmap with default settings.
        canvas.drawBitmap(this.bitmap, this.left, this.top, null);
    }
}
