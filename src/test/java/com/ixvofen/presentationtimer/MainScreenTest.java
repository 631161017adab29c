/*
 * Checks the idle screen: what the activity shows at start, how the plus, minus and hold buttons
 * and the typed fields change initialHundSec and save it, how a hold repeat that races a posted
 * field update is counted, and that recreation keeps a running countdown. State is read from
 * MainActivity's fields, the text fields and IntervalStore.
 */
package com.ixvofen.presentationtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Jobs 1, 2, 3 and 18: the start, setting the duration, and recreation
public class MainScreenTest extends AppTestBase {

    @Test
    public void startShowsSavedDurationMenuButtonAndStar() {
        // 37230 tenths are 3723 s, split into 1 hour, 2 minutes and 3 seconds in the fields.
        new IntervalStore(RuntimeEnvironment.getApplication()).saveTime(37230);
        MainActivity activity = startMain();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("1", text(activity, R.id.hr_input));
        assertEquals("2", text(activity, R.id.mins_input));
        assertEquals("3", text(activity, R.id.sec_input));
        assertEquals(View.VISIBLE, activity.premiumStar.getVisibility());
        String drawn = shadowOf(nextFrame(activity.surfaceView)).getDescription();
        // navmenu must appear in the first frame's description of what was drawn.
        assertTrue(drawn, drawn.contains("navmenu"));
    }

    @Test
    public void plusMinusButtonsSetTheDurationKeepTheirFloorsAndSaveIt() {
        MainActivity activity = startMain();
        View hrPlus = activity.findViewById(R.id.hr_plus_btn), minsPlus = activity.findViewById(R.id.mins_plus_btn), secPlus = activity.findViewById(R.id.sec_plus_btn);
        View hrMinus = activity.findViewById(R.id.hr_minus_btn), minsMinus = activity.findViewById(R.id.mins_minus_btn), secMinus = activity.findViewById(R.id.sec_minus_btn);
        // A tap at (1, 1) falls inside each button. Starting from the default of 2 s, one tap on
        // each plus gives 1 h 1 min 3 s.
        tap(hrPlus, 1, 1);
        tap(minsPlus, 1, 1);
        tap(secPlus, 1, 1);
        assertEquals((3600 + 60 + 3) * 10, activity.initialHundSec);
        assertEquals("1", text(activity, R.id.hr_input));
        // each minus lowers only while above its floor: one hour, one minute, two seconds
        tap(hrMinus, 1, 1);
        tap(hrMinus, 1, 1);
        // The first hour tap leaves 63 s, or 630 tenths; the second finds the hours at 0 and
        // changes nothing.
        assertEquals(630, activity.initialHundSec);
        tap(minsMinus, 1, 1);
        tap(minsMinus, 1, 1);
        // 630 becomes 30, or 3 s, and the second tap again changes nothing.
        assertEquals(30, activity.initialHundSec);
        tap(secMinus, 1, 1);
        tap(secMinus, 1, 1);
        // The seconds drop from 3 to 2 and stop there.
        assertEquals(20, activity.initialHundSec);
        assertEquals("2", text(activity, R.id.sec_input));
        // holding repeats, from 0.6 s on
        touch(secPlus, MotionEvent.ACTION_DOWN, 1, 1);
        sleep(2000);
        touch(secPlus, MotionEvent.ACTION_UP, 1, 1);
        long held = activity.initialHundSec;
        // The held value must exceed the 2 s floor by at least 8 one-second steps.
        assertTrue("held to " + held, held >= 20 + 8 * 10);
        assertEquals(held, new IntervalStore(activity).loadTime());
        // After a restart, the seconds field shows the saved value in whole seconds.
        assertEquals("" + held / 10, text(restartMain(), R.id.sec_input));
    }

    @Test
    public void holdRepeatWaitsWhileThePostedFieldUpdateRuns() throws Exception {
        MainActivity activity = startMain();
        setDuration(activity, 0, 59, 0);
        // A one-element array, so the watcher can record the single nested repeat thread.
        Thread[] repeat = new Thread[1];
        // the next hold-repeat tick lands while the fields are half updated to 1:00:00
        ((EditText) activity.findViewById(R.id.hr_input)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first change of the hours starts a repeat; later changes, including
                // those the repeat makes, pass through.
                if (repeat[0] != null) return;
                repeat[0] = new Thread(() -> activity.runHoldAction(1));
                repeat[0].start();
                try {
                    // Waits at most 300 ms, then lets this field update go on even if the repeat
                    // has not finished.
                    repeat[0].join(300);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Runs a hold tick off the main thread, as the repeat timer does.
        Thread tick = new Thread(() -> activity.runHoldAction(1));
        tick.start();
        tick.join();
        // Idles between the joins, so that updates either tick posted to the main thread can run.
        idle();
        repeat[0].join();
        idle();
        // Each of the two ticks added one minute, taking 0:59:00 to 1:00:00 and then to 1:01:00,
        // with neither tick lost nor applied twice.
        assertEquals((3600 + 60) * 10, activity.initialHundSec);
        assertEquals("1", text(activity, R.id.mins_input));
    }

    @Test
    public void typedDurationIsStoredAndEmptyOrNonNumericFieldsIgnored() {
        MainActivity activity = startMain();
        ((EditText) activity.findViewById(R.id.hr_input)).setText("1");
        ((EditText) activity.findViewById(R.id.mins_input)).setText("2");
        ((EditText) activity.findViewById(R.id.sec_input)).setText("3");
        // 1 h 2 min 3 s are 3723 s, or 37230 tenths.
        assertEquals(37230, activity.initialHundSec);
        ((EditText) activity.findViewById(R.id.mins_input)).setText("");
        ((EditText) activity.findViewById(R.id.sec_input)).setText("x");
        assertEquals(37230, activity.initialHundSec);
        assertEquals(37230, new IntervalStore(activity).loadTime());
    }

    @Test
    public void recreationKeepsTheRunningCountdown() {
        ActivityController<MainActivity> controller = start(MainActivity.class);
        // The controller is kept so that the same activity can be recreated through it.
        MainActivity activity = sized(controller.get());
        tapBand(activity);
        advance(3000);
        waitFor(() -> activity.timeUp && activity.alarmPlayedOnce);
        // Taken once the 2 s are up, so the recreated activity must carry the start time as well
        // as the time-up and alarm flags.
        long startTime = activity.startTime;
        // recreate destroys the activity and builds a new one from the saved instance state; sized
        // then waits for the new render loop.
        MainActivity recreated = sized(controller.recreate().get());
        assertTrue(recreated != activity);
        assertEquals(1, recreated.state);
        assertEquals(20, recreated.initialHundSec);
        assertEquals(startTime, recreated.startTime);
        assertTrue(recreated.timeUp && recreated.alarmPlayedOnce);
        assertEquals(View.GONE, recreated.timeInput.getVisibility());
        advance(1000);
        // past zero the time counts up: tenths elapsed less the set 2 s and its 2-tenth offset
        waitFor(() -> recreated.remainingHundSec == (SystemClock.elapsedRealtime() - startTime) / 100 - 22);
    }
}
