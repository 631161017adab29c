/*
 * Drives the main screen's menu drawer under Robolectric. openMenu taps the top-left corner of the
 * surface, and settle lets the slide finish. click reaches an item by its identifier, not by its
 * place in the list. Each test then checks one of three things: the intent that nextStarted
 * reports, a counter kept by RateManager or IntervalStore, or the exit status. Ads are counted by
 * putting CountingAds into the activity's two ad fields before any tap. The exit test puts in a
 * SecurityManager that turns System.exit into an exception, and it restores the old manager at the
 * end.
 */
package com.ixvofen.presentationtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.BaseDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Jobs 8 and 13 to 17: the menu drawer and what its items do, the ads, and exit
public class MenuTest extends AppTestBase {

    // Counts the ads that the app asks to show
    static class CountingAds extends InterstitialAdManager {
        /**
         * Counts calls, not ads that appear: it rises before the inherited showAd runs, so a call
         * made with no ad loaded still counts.
         */
        int shown;

        CountingAds(Activity activity) {
            super(activity);
            // Requests an ad as soon as it is built, so each instance has made its load call
            // before a test installs it.
            loadAd();
        }

        @Override
        public void showAd(AdCallback action) {
            shown++;
            super.showAd(action);
        }
    }

    // Lets the drawer's slide run on drawing frames until it settles
    static void settle(MainActivity activity) {
        // Forty 16 ms steps give 640 ms of the fake clock. computeScroll moves the drawer's slide
        // one step, and idle runs whatever the main looper has due; callers then assert the final
        // open or closed state.
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            activity.menuDialog.getDrawerLayout().computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Opens the drawer with the menu button drawn top left
    static void openMenu(MainActivity activity) {
        tap(activity.surfaceView, 62, 62);
        settle(activity);
        assertTrue(activity.menuDialog.isDrawerOpen());
    }

    /**
     * Needs the drawer open and laid out first, or the view holder is null and the call throws.
     * getPosition maps an identifier to a list place, so Rate, shown fourth, is identifier 5.
     */
    static void click(MainActivity activity, long identifier) {
        RecyclerView list = activity.menuDialog.getRecyclerView();
        list.findViewHolderForAdapterPosition(activity.menuDialog.getPosition(identifier)).itemView.performClick();
        settle(activity);
    }

    static List<String> menuNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (IDrawerItem item : activity.menuDialog.getDrawerItems()) {
            // Only BaseDrawerItem entries give a name, so any other kind of item is left out of
            // the list compared below.
            if (item instanceof BaseDrawerItem) {
                names.add(((BaseDrawerItem) item).getName().getText(activity));
            }
        }
        return names;
    }

    @Test
    public void menuButtonOpensTheDrawerWithItsItems() {
        MainActivity activity = startMain();
        // A tap away from the top-left button must leave the drawer shut.
        tap(activity.surfaceView, 200, 200);
        assertFalse(activity.menuDialog.isDrawerOpen());
        openMenu(activity);
        assertEquals(List.of("Settings", "Share", "Feedback", "Rate", "Go premium", "Exit"), menuNames(activity));
        // Identifier 0 is Settings; picking it both starts SettingsActivity and closes the drawer.
        click(activity, 0);
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(activity.menuDialog.isDrawerOpen());
        openMenu(activity);
        // Identifier 3 is Go premium.
        click(activity, 3);
        assertEquals(PremiumActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void shareFeedbackAndRateStartTheirIntents() {
        MainActivity activity = startMain();
        openMenu(activity);
        click(activity, 1);
        // Share is sent through a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Presentation Timer", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.ixvofen.presentationtimer"));
        openMenu(activity);
        click(activity, 2);
        // Feedback is addressed to a mailto URI.
        Intent mail = nextStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Presentation Timer", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        openMenu(activity);
        click(activity, 5);
        Intent rate = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvofen.presentationtimer", rate.getDataString());
    }

    @Test
    public void startsAreCountedUpToAHundred() {
        MainActivity activity = startMain();
        // The first start counts once.
        tapBand(activity);
        assertEquals(1, RateManager.getCount("rate", activity));
        RateManager.setCount(100, "rate", activity);
        // Back between the two taps makes the second tap a new start. The count then stays at 100,
        // not 101, which shows it stops at a hundred.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tapBand(activity);
        assertEquals(100, RateManager.getCount("rate", activity));
    }

    @Test
    public void adsShowEveryXAdjustmentsAndEveryXSettingsOpeningsWhileUnpaid() {
        MainActivity activity = startMain();
        CountingAds adjustmentAds = new CountingAds(activity), settingsAds = new CountingAds(activity);
        activity.interstitialAd = adjustmentAds;
        activity.settingsAd = settingsAds;
        View secPlus = activity.findViewById(R.id.sec_plus_btn);
        // The step comes from resources, so the loop scales with it. For example, with every = 3,
        // six taps must give exactly two shows, one per three adjustments.
        int every = activity.getResources().getInteger(R.integer.ad_shows_every_X);
        for (int i = 0; i < 2 * every; i++) {
            tap(secPlus, 1, 1);
        }
        assertEquals(2, adjustmentAds.shown);
        int everySettings = activity.getResources().getInteger(R.integer.ad_shows_every_X_settings);
        // Opening Settings everySettings times must give exactly one show.
        for (int i = 0; i < everySettings; i++) {
            openMenu(activity);
            click(activity, 0);
            // the ad stand-in has none loaded, so Settings opens all the same
            assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
            assertFalse(activity.menuDialog.isDrawerOpen());
        }
        assertEquals(1, settingsAds.shown);
        // Once the user is premium, the same number of taps adds no show, so the count stays at 2.
        new IntervalStore(activity).setPremium(true);
        for (int i = 0; i < 2 * every; i++) {
            tap(secPlus, 1, 1);
        }
        assertEquals(2, adjustmentAds.shown);
    }

    @Test
    public void exitItemAndBackWhileStoppedEndTheApp() {
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the test JVM
        // keeps running. checkPermission is left empty so every other check passes, including
        // setting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            MainActivity activity = startMain();
            openMenu(activity);
            try {
                // The exception leaves performClick before settle runs, so fail is reached only if
                // the item never calls exit.
                click(activity, 4);
                fail("Exit did not end the app");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            // The first activity ended inside exit, so a fresh one is needed. Back on it while
            // stopped must also exit with status 0.
            activity = restartMain();
            try {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                fail("Back did not end the app");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            // Restored in finally, so later tests run with the earlier manager even when an assert
            // fails.
            System.setSecurityManager(previous);
        }
    }
}
