/*
 * Reads the palette array's colours into an int array whose positions are the indices that
 * IntervalStore.getColorIndex stores.
 */
package com.ixvofen.presentationtimer;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The colours that the four state colours are picked from, read from R.array.palette.
 */
public class ColorPalette {

    public static int[] getColors(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.palette);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            // An undefined entry reads as 0, fully transparent.
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
        return colors;
    }
}
