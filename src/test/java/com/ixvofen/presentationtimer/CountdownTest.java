/*
 * Drives the countdown through taps on the timer surface and moves of Robolectric's clock, then
 * reads state fields, drawn texts and paint colours from MainActivity and its frames. Tests that
 * check a single calculation pause the activity first, which stops the render loop, and then call
 * drawScreen or updateAnimation directly.
 */
package com.ixvofen.presentationtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

// Jobs 4 to 7: the countdown, stopping it, time up and the preferences it reads; then the rules
// of the time text and the state colours
public class CountdownTest extends AppTestBase {

    // The top edge of the progress band in a frame: the last circle drawn before the time
    static float bandTop(Canvas frame) {
        ShadowCanvas canvas = shadowOf(frame);
        ShadowCanvas.CirclePaintHistoryEvent band = canvas.getDrawnCircle(canvas.getCirclePaintHistoryCount() - 1);
        return band.centerY - band.radius;
    }

    @Test
    public void tapOnTheBottomBandStartsTheCountdown() {
        MainActivity activity = startMain();
        setDuration(activity, 1, 0, 0);
        int height = activity.surfaceView.getHeight();
        // A tap buttonHeight plus 5 px above the bottom misses the band, so the state stays 0.
        tap(activity.surfaceView, 100, height - activity.buttonHeight - 5);
        assertEquals(0, activity.state);
        tapBand(activity);
        assertEquals(1, activity.state);
        assertEquals(View.GONE, activity.premiumStar.getVisibility());
        assertEquals(View.GONE, activity.timeInput.getVisibility());
        Canvas frame = nextFrame(activity.surfaceView);
        assertTrue(texts(frame).toString(), texts(frame).contains("1:00:00"));
        float startTop = bandTop(frame);
        // At the start nothing has elapsed, so the band's top sits at the surface's bottom, within
        // 1 px.
        assertEquals(height, startTop, 1);
        advance(30 * 60 * 1000);
        // 30 minutes are 18000 tenths; the 2 extra tenths give slack.
        waitFor(() -> activity.remainingHundSec <= 18002);
        frame = nextFrame(activity.surfaceView);
        assertTrue(texts(frame).toString(), texts(frame).contains("30:00"));
        // With half the time elapsed, the band's top sits at half the height, and 50 % is below
        // the default first threshold of 80, so colour 0 holds.
        assertEquals(height / 2f, bandTop(frame), 2);
        assertEquals(activity.stateColors[0], activity.progressPaint.getColor());
        advance(25 * 60 * 1000);
        // After 55 of 60 minutes, 3000 tenths remain and about 91.7 % has elapsed, which lies
        // between the defaults 90 and 95 and gives colour 2.
        waitFor(() -> activity.remainingHundSec <= 3002);
        frame = nextFrame(activity.surfaceView);
        assertEquals(activity.stateColors[2], activity.progressPaint.getColor());
    }

    @Test
    public void zeroDurationStartsAndCountsUp() {
        MainActivity activity = startMain();
        setDuration(activity, 0, 0, 0);
        tapBand(activity);
        // the band's height is a share of the set time, which is zero here
        assertTrue(texts(nextFrame(activity.surfaceView)).contains("0:00"));
        advance(1000);
        // A zero duration is up after the first second, and the last frame shows that the render
        // loop still posts frames once the time is up.
        waitFor(() -> activity.timeUp);
        nextFrame(activity.surfaceView);
    }

    @Test
    public void stopTakesTwoTapsOnTheBandAndBackResets() {
        MainActivity activity = startMain();
        tapBand(activity);
        // A second tap on the band only arms the stop: the countdown keeps running, and the flash
        // and the STOP text appear.
        tapBand(activity);
        assertEquals(1, activity.state);
        assertTrue(activity.flashAlpha() > 0);
        assertTrue(texts(nextFrame(activity.surfaceView)).contains("STOP"));
        // a second tap outside the band does not stop it
        tap(activity.surfaceView, 100, 100);
        assertEquals(1, activity.state);
        // The tap that follows an armed stop ends the countdown and shows the duration input
        // again.
        tapBand(activity);
        assertEquals(0, activity.state);
        assertEquals(View.VISIBLE, activity.timeInput.getVisibility());
        tapBand(activity);
        // Back during a run resets the countdown to the set 2 s instead of closing the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, activity.state);
        assertEquals(20, activity.remainingHundSec);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void timeUpCountsUpFlashesSoundsTheAlarmOnceAndAnyTapResets() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Gives the default alarm sound a length of 1000 ms, so the shadow player can play through
        // to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = startMain();
        tapBand(activity);
        // Three seconds pass the default 2 s, so the time is up and the alarm has sounded.
        advance(3000);
        waitFor(() -> activity.timeUp && activity.alarmPlayedOnce);
        advance(2000);
        waitFor(() -> activity.remainingHundSec >= 28);
        Canvas frame = nextFrame(activity.surfaceView);
        assertTrue(texts(frame).toString(), texts(frame).contains("0:02") || texts(frame).contains("0:03"));
        ShadowCanvas.RectPaintHistoryEvent flash = shadowOf(frame).getDrawnRect(0);
        // Alpha is masked off, so only the flash colour's RGB has to match color4.
        assertEquals(ContextCompat.getColor(activity, R.color.color4) & 0xFFFFFF, flash.paint.getColor() & 0xFFFFFF);
        // The flash rectangle is the first one drawn and reaches the surface's bottom edge.
        assertEquals(activity.surfaceView.getHeight(), flash.bottom, 0);
        assertEquals(1, players.size());
        // played through once, with no loop
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
        // Once the time is up, a tap anywhere, not only on the band, returns to state 0.
        tap(activity.surfaceView, 100, 100);
        assertEquals(0, activity.state);
    }

    @Test
    public void preferencesTakeEffectOnTheNextStart() {
        MainActivity activity = startMain();
        setPref("pref_enable_clock", true);
        setPref("pref_blink_time", true);
        setPref("pref_hide_seconds", true);
        setPref("pref_enable_alarm", false);
        setPref("pref_percent_1", "10");
        // Preferences written while the timer is idle are not read until the next start.
        assertFalse(activity.hideSeconds);
        tapBand(activity);
        assertTrue(activity.hideSeconds && activity.blinkTime);
        assertFalse(activity.alarmEnabled);
        assertEquals(10, activity.percent1Threshold);
        // the clock line is for premium users only
        assertFalse(activity.showClock);
        new IntervalStore(activity).setPremium(true);
        // The three taps arm the stop, stop the countdown and start it again, and the new start
        // reads the premium flag anew.
        tapBand(activity);
        tapBand(activity);
        tapBand(activity);
        assertTrue(activity.showClock);
        // The clock line adds one text, making three in the frame.
        assertEquals(3, texts(nextFrame(activity.surfaceView)).size());
    }

    @Test
    public void timeTextShowsHoursOnlyWhenSetAndHidesSecondsFromAMinuteUp() {
        MainActivity activity = startMain();
        // Pausing stops the render loop, so it cannot overwrite remainingHundSec, hideSeconds or
        // timeText between these direct calls.
        controllers.get(0).pause();
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // 37250 tenths are 3725 s, shown as 1:02:05. With seconds hidden, 1250 tenths show 2:00,
        // while 590 tenths, under a minute, keep 0:59.
        String[][] cases = {{"37250", "false", "1:02:05"}, {"1250", "false", "2:05"}, {"50", "false", "0:05"},
                {"1250", "true", "2:00"}, {"590", "true", "0:59"}};
        for (String[] c : cases) {
            activity.remainingHundSec = Long.parseLong(c[0]);
            activity.hideSeconds = Boolean.parseBoolean(c[1]);
            activity.drawScreen(canvas);
            assertEquals(c[2], activity.timeText);
        }
    }

    @Test
    public void stateColourFollowsTheElapsedPercentAndThresholdsFallBackTogether() {
        MainActivity activity = startMain();
        setPref("pref_percent_1", "50");
        setPref("pref_percent_2", "60");
        setPref("pref_percent_3", "70");
        tapBand(activity);
        controllers.get(0).pause();
        activity.initialHundSec = 1000;
        int[] remaining = {1000, 501, 500, 400, 300, 0};
        // With 1000 tenths set, 501 left is 49.9 % elapsed and stays colour 0, while 500 left is
        // exactly 50 % and moves to colour 1, so a threshold counts as reached when it is
        // equalled.
        int[] expected = {0, 0, 1, 2, 3, 3};
        for (int i = 0; i < remaining.length; i++) {
            activity.remainingHundSec = remaining[i];
            activity.updateAnimation();
            assertEquals("remaining " + remaining[i], activity.stateColors[expected[i]], activity.progressPaint.getColor());
        }
        // one threshold that does not parse brings all three back to 80, 90, 95
        setPref("pref_percent_2", "x");
        // refreshSettings is called directly, so the change is read without a new start.
        activity.refreshSettings();
        assertEquals(80, activity.percent1Threshold);
        assertEquals(90, activity.percent2Threshold);
        assertEquals(95, activity.percent3Threshold);
    }
}
