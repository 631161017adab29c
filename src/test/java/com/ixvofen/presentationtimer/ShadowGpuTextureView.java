/*
 * Replaces TextureView's canvas calls so that each locked frame is a fresh bitmap canvas of the
 * view's size. The last frame posted is kept in posted for tests to read.
 */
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
    // The last frame the app posted
    public volatile Canvas posted;

    // As on a device, there is no surface until the view is laid out
    @Implementation
    protected Canvas lockCanvas() {
        // A zero width or height yields null, so callers must wait for layout.
        if (view.getWidth() == 0 || view.getHeight() == 0) return null;
        return new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        // A null post leaves the previous frame in place.
        if (canvas != null) posted = canvas;
    }
}
