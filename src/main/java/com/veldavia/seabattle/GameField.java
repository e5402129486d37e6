/*
 * A custom View that paints the user's field on the left half, the computer's field on the right
 * half and the buttons on top, and routes touches to all of them. Game reads and writes its public
 * field references and moveTurn, and moveTurn also decides whether touches reach the computer
 * field.
 */
package com.veldavia.seabattle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GameField extends View {
    private List<Button> buttons = new ArrayList<Button>();
    public PlayerField compField;
    private Canvas canvas;
    private GameFieldMode mode;
    private OnSizeChangedListener onSizeChangedListener;
    public MoveTurn moveTurn = MoveTurn.User;
    public PlayerField userField;
    
    public GameField(Context context) {
        super(context);
        init();
    }
    
    public GameField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }
    
    /**
     * Field sizes and positions are recomputed on every draw, so they follow the view size: at
     * width 1000 each field is 500 wide and the computer field starts at x 500.
     */
    private void draw() {
        this.canvas.drawColor(Color.WHITE);
        if (this.userField != null && this.userField.isVisibility()) {
            this.userField.setSize(getWidth() / 2, getHeight());
            this.userField.setFieldLeft(0);
            this.userField.draw(this.canvas);
        } 
        if (this.compField != null && this.compField.isVisibility()) {
            this.compField.setSize(getWidth() / 2, getHeight());
            this.compField.setFieldLeft(getWidth() / 2);
            this.compField.draw(this.canvas);
        } 
        drawButtons();
    }
    
    private void drawButtons() {
        for (int i = 0; i < this.buttons.size(); i++)
            this.buttons.get(i).draw(this.canvas); 
    }
    
    private void init() {
        this.mode = GameFieldMode.Game;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is stored only so that draw and drawButtons can use it during this callback.
        this.canvas = canvas;
        draw();
    }
    
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (this.onSizeChangedListener != null)
            this.onSizeChangedListener.onSizeChanged(width, height, oldWidth, oldHeight); 
    }
    
    /**
     * The user field always sees the touch; the computer field sees it only on the user's turn and
     * once the user field has left Edit mode. Returning true keeps the move and up events of the
     * gesture coming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.userField != null)
            this.userField.onTouchEvent(event); 
        if (this.compField != null && this.moveTurn == MoveTurn.User && this.userField.getMode() != GameFieldMode.Edit)
            this.compField.onTouchEvent(event); 
        // Buttons fire on press, not release.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            checkButtonsClick((int)event.getX(), (int)event.getY()); 
        return true;
    }
    
    /**
     * Every button is tested, so overlapping buttons under the point would all fire.
     */
    private void checkButtonsClick(int x, int y) {
        for (int i = 0; i < this.buttons.size(); i++)
            this.buttons.get(i).click(x, y); 
    }
    
    /**
     * The same button is added only once, and the view is redrawn either way.
     */
    public void addButton(Button button) {
        if (this.buttons.indexOf(button) < 0)
            this.buttons.add(button); 
        invalidate();
    }
    
    public void clearButtons() {
        this.buttons.clear();
    }
    
    public GameFieldMode getMode() {
        return this.mode;
    }
    
    public void setMode(GameFieldMode mode) {
        this.mode = mode;
    }
    
    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }
}
