/*
 * The test is half-open: with x 10 and w 5, px 10 to 14 hits and px 15 misses.
 */
package com.ixvofen.presentationtimer;

/**
 * Tells whether a touch point lies inside a rectangle.
 */
public class HitTester {

    /**
     * True when (px, py) lies inside the rectangle at (x, y) of size w by h.
     */
    public static boolean inside(int x, int y, int w, int h, int px, int py) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }
}
