/*
 * Starts activities through Robolectric controllers that it records, and drives them with real
 * sleeps plus moves of Robolectric's clock, because the render loop and tick timer run on other
 * threads. waitFor polls a condition and idles the main looper between polls, and the sizing and
 * frame helpers build on it. restartMain ends the activities partway through a test to show what
 * persists across a new start.
 */
package com.ixvofen.presentationtimer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Launches the app's activities under Robolectric and ends them after each test, so that no
 * render loop or tick timer outlives its test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Holds every controller started in the test, so that endActivities can find those still
     * alive.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    <T extends Activity> ActivityController<T> start(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        controllers.add(controller);
        return controller;
    }

    MainActivity startMain() {
        return sized(start(MainActivity.class).get());
    }

    // Waits until the render loop has sized the timer surface; frames come 37 ms apart on the clock
    static MainActivity sized(MainActivity activity) {
        waitFor(() -> {
            // Each poll moves the clock 40 ms, past the 37 ms between frames, so every poll lets
            // at least one more frame come due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(40));
            return activity.sized;
        });
        // Drains the main looper once more so that work already posted runs before the caller goes
        // on.
        idle();
        return activity;
    }

    // Ends the activities so far, as when the app is closed, and starts MainActivity again
    MainActivity restartMain() {
        // The controllers are cleared here, so the @After call later ends only the new activity.
        endActivities();
        return startMain();
    }

    @After
    public void endActivities() {
        // Newest first, so an activity started on top ends before the one under it.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            // An activity the test has already destroyed is left as it is.
            if (controller.get().isDestroyed()) continue;
            try {
                controller.pause();
            } catch (RuntimeException alreadyPaused) {
                // a paused or exited MainActivity has no render thread to join
            }
            // The tick timer is cancelled before stop and destroy, so no tick runs against the
            // ending activity.
            if (controller.get() instanceof MainActivity) {
                ((MainActivity) controller.get()).cancelTickTimer();
            }
            controller.stop().destroy();
        }
        controllers.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // Allows at most 100 polls 50 ms apart, about 5 s of real time, before the assertion fails
        // with "timed out".
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // Moves Robolectric's clock and lets the tick timer and the render loop run once
    static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        // The 250 ms real sleep gives the other threads time to act on the new clock before the
        // main looper is idled.
        sleep(250);
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are 0 and meta state is 0; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    // The set duration, typed in as a user would
    static void setDuration(MainActivity activity, int hr, int min, int sec) {
        ((EditText) activity.findViewById(R.id.hr_input)).setText("" + hr);
        ((EditText) activity.findViewById(R.id.mins_input)).setText("" + min);
        ((EditText) activity.findViewById(R.id.sec_input)).setText("" + sec);
    }

    // A tap on the bottom band of the timer surface
    static void tapBand(MainActivity activity) {
        // Taps five pixels above the bottom edge, at the horizontal centre.
        tap(activity.surfaceView, activity.surfaceView.getWidth() / 2f, activity.surfaceView.getHeight() - 5);
    }

    // The next frame that the render loop posts
    static Canvas nextFrame(View surface) {
        ShadowGpuTextureView shadow = Shadow.extract(surface);
        // Cleared first, so an earlier frame is not mistaken for the next one.
        shadow.posted = null;
        waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(40));
            return shadow.posted != null;
        });
        return shadow.posted;
    }

    // The texts that a frame drew
    static List<String> texts(Canvas frame) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(frame).getTextHistoryCount(); i++) {
            texts.add(shadowOf(frame).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        // Idles first, so that an activity start posted to the main thread has been made.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void setPref(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Any value that is not a Boolean is cast to String, so values of other types throw
        // ClassCastException.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        // commit rather than apply, so the value is written before the next line reads it.
        editor.commit();
    }

    // A completed purchase of the upgrade, as the store would hand it on
    static Purchase purchase(String sku) throws Exception {
        // The JSON marks the purchase as purchased and already acknowledged, so handlePurchases
        // sends no acknowledgement for it; the signature is empty.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":true}", "");
    }
}
