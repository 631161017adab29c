/*
 * Resolves the app's own MAIN/LAUNCHER intent to find the launcher activity and starts it through
 * a Robolectric controller. It then advances fake and real time together for three seconds.
 * Finally it prints the activity's class and its three duration fields, then tears the activity
 * down.
 */
package com.ixvofen.presentationtimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The start: launches the app's launcher activity in its host, Robolectric, lets it run a few
 * seconds of its own clock and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if no launcher activity is declared.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume, and makes the activity visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        for (int i = 0; i < 30; i++) {
            // Each step moves the fake clock 100 ms and also sleeps 100 ms of real time, so work
            // on other threads keeps pace. Thirty steps give 3 s.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity activity = controller.get();
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        // Expects the three inputs on the launcher screen; if they are missing, findViewById gives
        // null and this throws.
        System.out.println("Duration: " + ((EditText) activity.findViewById(R.id.hr_input)).getText() + " h "
                + ((EditText) activity.findViewById(R.id.mins_input)).getText() + " min "
                + ((EditText) activity.findViewById(R.id.sec_input)).getText() + " s");
        controller.pause().stop().destroy();
    }
}
