/*
 * Gives a sine pulse from the time stored by the last update, so every value read within one frame
 * shares that frame's time.
 */
package com.ixvofen.presentationtimer;

import android.os.SystemClock;

/**
 * A pulse between 0 and 1 over time, read once a frame.
 */
public class PulseAnimator {
    private long time = SystemClock.elapsedRealtime();

    // Takes the time of this frame
    public void update() {
        time = SystemClock.elapsedRealtime();
    }

    /**
     * The pulse at this frame: offset shifts its phase, speed is its phase step per millisecond.
     */
    public float value(float offset, float speed) {
        // Adding one to the sine and halving maps -1..1 onto 0..1; with speed 0.01 one cycle takes
        // about 628 ms.
        return (float) (Math.sin(offset + time * speed) + 1) / 2;
    }
}
