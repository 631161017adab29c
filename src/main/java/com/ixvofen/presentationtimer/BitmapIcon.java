/*
 * Draws a bitmap scaled to fill a square of sizePx pixels, with its top-left corner at the given
 * point.
 */
package com.ixvofen.presentationtimer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A bitmap drawn as a square of sizePx pixels.
 */
public class BitmapIcon {
    final Bitmap bitmap;
    final int sizePx;
    /**
     * Reused on every draw, so drawing allocates no Rect per frame.
     */
    private final Rect dst = new Rect();

    public BitmapIcon(Bitmap bitmap, int sizePx) {
        this.bitmap = bitmap;
        this.sizePx = sizePx;
    }

    public void draw(Canvas canvas, int x, int y) {
        dst.set(x, y, x + sizePx, y + sizePx);
        canvas.drawBitmap(bitmap, null, dst, null);
    }
}
