package com.ixvofen.presentationtimer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;

/**
 * Host stand-in for the TextureView's GPU surface, which Robolectric has no device for: the canvas
 * is one over a bitmap of the view's size, so the app's own render loop, drawing and touch code run.
 */
@Implements(TextureView.class)
public class ShadowGpuTextureView extends ShadowTextureView {
    @RealObject
    TextureView view;
    // The canvas the app drew its last frame on
    public volatile Canvas lastCanvas;

    @Implementation
    protected Canvas lockCanvas() {
        lastCanvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        return lastCanvas;
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
    }
}
