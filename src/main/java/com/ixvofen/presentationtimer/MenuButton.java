/*
 * Draws its icon at a fixed position and tests taps against a circle around the icon's centre.
 */
package com.ixvofen.presentationtimer;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The menu icon drawn on the timer surface at (x, y).
 */
public class MenuButton {
    private final BitmapIcon icon;
    private final int x, y;

    public MenuButton(BitmapIcon icon, int x, int y) {
        this.icon = icon;
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        icon.draw(canvas, x, y);
    }

    /**
     * True when the event lies within radius pixels of the icon's centre.
     */
    public boolean isTapped(MotionEvent event, int radius) {
        float half = icon.sizePx / 2f;
        // The radius does not depend on the icon's size: a 48 px icon at (0, 0) has its centre at
        // (24, 24), so a tap at (24, 60) is 36 px away and hits with radius 40.
        return Math.hypot(event.getX() - (x + half), event.getY() - (y + half)) <= radius;
    }
}
