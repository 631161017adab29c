/*
 * Works out a start point and baseline from the paint's text width and font metrics, then draws a
 * single line of text there.
 */
package com.ixvofen.presentationtimer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

/**
 * Draws one line of text on a canvas.
 */
public class TextRenderer {

    /**
     * Draws the text aligned inside [x, x + width] and centred vertically on y.
     */
    public static void drawText(Canvas canvas, Paint paint, String text, float x, float y, float width, Layout.Alignment alignment) {
        float textWidth = paint.measureText(text);
        float left = x;
        if (alignment == Layout.Alignment.ALIGN_CENTER) {
            // With width 100 and a text 40 wide, centring starts the text at x + 30; ALIGN_NORMAL
            // keeps x.
            left = x + (width - textWidth) / 2;
        } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            left = x + width - textWidth;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so with ascent -30 and descent 10 the baseline
        // falls at y + 10, which centres the glyph box on y.
        canvas.drawText(text, left, y - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
