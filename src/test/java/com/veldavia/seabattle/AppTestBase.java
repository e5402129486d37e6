package com.veldavia.seabattle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Launches MainActivity as the app runs it and touches its GameField as a finger would. The
 * field is drawn before each touch, since the boards get their size when they are drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public abstract class AppTestBase {
    protected MainActivity activity;
    protected GameField field;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        field = activity.findViewById(R.id.game_field);
    }

    protected void draw() {
        field.draw(new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    protected void touch(int action, int x, int y) {
        draw();
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    protected void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected int half() {
        return field.getWidth() / 2;
    }

    /** Side of a board's cell, as PlayerField works it out. */
    protected int cell() {
        return Math.min(half(), field.getHeight()) / 12;
    }

    /** Screen x of a cell's centre on the user's board or, with comp, on the opponent's. */
    protected int cellX(boolean comp, int x) {
        return (comp ? half() : 0) + (half() - 12 * cell()) / 2 + cell() + x * cell() + cell() / 2;
    }

    protected int cellY(int y) {
        return (field.getHeight() - 12 * cell()) / 2 + cell() + y * cell() + cell() / 2;
    }

    /** Taps the editor panel's row of a ship kind: 0 for 4 decks ... 3 for 1 deck. */
    protected void tapKind(int kind) {
        tap(half() + cell() + cell() / 2, cellY(2 * kind));
    }

    /** Taps Game's button number k: 0 Rotate, 1 Random, 2 Play. */
    protected void tapButton(int k) {
        tap(half() + cell() + 10 + k * half() / 3, field.getHeight() - cell() - 10);
    }

    protected static String message(PlayerField playerField) throws Exception {
        Field message = PlayerField.class.getDeclaredField("message");
        message.setAccessible(true);
        return (String) message.get(playerField);
    }
}
