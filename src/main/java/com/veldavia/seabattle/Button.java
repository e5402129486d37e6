/*
 * Draws a bitmap-backed Layer as a tappable button, optionally with a white text label centred on
 * it, and runs an OnActionListener when a click lands inside its bounds. A hidden button neither
 * draws nor reacts to clicks.
 */
package com.veldavia.seabattle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class Button extends Layer {
    private OnActionListener actionListener;
    private String text = "";
    private boolean visibility = true;
    
    public Button(Bitmap bitmap) {
        super(bitmap);
    }
    
    public boolean getVisibility() {
        return this.visibility;
    }
    
    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
    
    public String getText() {
        return this.text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    /**
     * The hit test includes the right and bottom edges, so a button at left 100 with width 50
     * accepts x from 100 to 150. Nothing happens unless the button is visible and a listener is
     * set.
     */
    public void click(int x, int y) {
        int left = getLeft();
        int top = getTop();
        int width = getWidth();
        int height = getHeight();
        if (x >= left && x <= left + width && y >= top && y <= top + height && this.visibility && this.actionListener != null) {
            this.actionListener.onAction();
        }
    }
    
    @Override
    public void draw(Canvas canvas) {
        if (!this.visibility)
            return;
        super.draw(canvas);
        if (this.text.equals(""))
            return;
        int centerX = getLeft()+ getWidth() / 2;
        int centerY = getTop()+ getHeight() / 2;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The label is 80% of the button height, e.g. 40 px for a 50 px tall button.
        paint.setTextSize((float)(getHeight() * 0.8D));
        Rect rect = new Rect();
        paint.getTextBounds(this.text, 0, this.text.length(), rect);
        int textWidth = (int)paint.measureText(this.text);
        // drawText takes a baseline y, so half the text bounds height is added below the centre to
        // centre the glyphs vertically.
        int textHeight = rect.height();
        // Center the text inside the button
        canvas.drawText(this.text, (centerX - textWidth / 2), (centerY + textHeight / 2), paint);
    }
    
    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
