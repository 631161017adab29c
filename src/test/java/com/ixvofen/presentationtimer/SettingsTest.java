/*
 * Checks the settings, theme and premium screens against what the timer reads later. Premium state
 * is stored in IntervalStore, set either by markPremium or by a completed purchase. After changing
 * it, a test starts a fresh activity or calls restartMain before checking. Values typed or picked
 * on the theme screen are checked twice: in the preview the screen draws, and in the thresholds
 * and colours the restarted timer holds.
 */
package com.ixvofen.presentationtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

// Jobs 9 to 12: the settings screen, the theme screen, the colour dialog and the premium screen
public class SettingsTest extends AppTestBase {

    /**
     * Writes through the application context, so every activity started afterwards sees premium.
     */
    static void markPremium() {
        new IntervalStore(RuntimeEnvironment.getApplication()).setPremium(true);
    }

    // The colour a CircleButton draws
    static int drawnColor(View button) {
        // The bitmap is only a drawing target; the colour comes from ShadowCanvas's record of the
        // last circle drawn. If the button draws no circle, index -1 fails.
        Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        button.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        return shadow.getDrawnCircle(shadow.getCirclePaintHistoryCount() - 1).paint.getColor();
    }

    @Test
    public void settingsListsItsPreferencesAndGatesTheClock() {
        SettingsActivity activity = start(SettingsActivity.class).get();
        // recreated, as on rotation, it still holds one preference list
        activity = (SettingsActivity) controllers.get(0).recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        Preference clock = fragment.findPreference("pref_enable_clock");
        // While the user is unpaid, the clock preference is off but the other three stay usable.
        assertFalse(clock.isEnabled());
        assertNotNull(clock.getIcon());
        for (String key : new String[]{"pref_enable_alarm", "pref_blink_time", "pref_hide_seconds"}) {
            assertTrue(key, fragment.findPreference(key).isEnabled());
        }
        fragment.findPreference("setcolors").performClick();
        assertEquals(ThemeSettingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        // Clicking the toolbar's second child finishes the screen.
        assertTrue(activity.isFinishing());
        markPremium();
        // A new activity is started because the first one was built before premium was set.
        fragment = (PreferenceFragmentCompat) start(SettingsActivity.class).get().getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(fragment.findPreference("pref_enable_clock").isEnabled());
    }

    @Test
    public void themeScreenStoresThresholdsForTheTimerAndDrawsTheBands() {
        ThemeSettingActivity theme = start(ThemeSettingActivity.class).get();
        // 80 is the first threshold before any edit.
        assertEquals("80", ((EditText) theme.findViewById(R.id.interval1)).getText().toString());
        ((EditText) theme.findViewById(R.id.interval1)).setText("70");
        ((EditText) theme.findViewById(R.id.interval3)).setText("x");
        ((EditText) theme.findViewById(R.id.interval3)).setText("99");
        // The frame is taken after all edits, so the preview reflects 70 and the final 99.
        Canvas frame = nextFrame(theme.surfaceView);
        ShadowCanvas preview = shadowOf(frame);
        // Three circles are drawn, widest first: circle 0 has radius 0.99 of the view height, and
        // circle 2 has 0.70. For a height of 400 these are 396 and 280, each within 0.5.
        assertEquals(3, preview.getCirclePaintHistoryCount());
        int height = theme.surfaceView.getHeight();
        assertEquals(height * 0.99f, preview.getDrawnCircle(0).radius, 0.5);
        assertEquals(height * 0.70f, preview.getDrawnCircle(2).radius, 0.5);
        // not premium: a colour button opens the premium screen
        theme.findViewById(R.id.color0).performClick();
        // While the user is unpaid, a colour button starts PremiumActivity instead of opening the
        // dialog.
        assertEquals(PremiumActivity.class.getName(), nextStarted(theme).getComponent().getClassName());
        MainActivity timer = restartMain();
        tapBand(timer);
        // The timer reads 70 and 99 as typed; 90 is the second threshold, left unedited.
        assertEquals(70, timer.percent1Threshold);
        assertEquals(90, timer.percent2Threshold);
        assertEquals(99, timer.percent3Threshold);
    }

    @Test
    public void colourDialogShowsThePaletteAndStoresThePick() {
        markPremium();
        ThemeSettingActivity theme = start(ThemeSettingActivity.class).get();
        // Slots store indexes into this palette; drawn colours are compared with its entries.
        int[] palette = ColorPalette.getColors(theme);
        theme.findViewById(R.id.color2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.list);
        assertEquals(palette.length, list.getAdapter().getItemCount());
        // Lets the list lay out before its view holders are looked up.
        idle();
        // Slot 2 starts on palette index 2, so only that row shows its check.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.check).getVisibility());
        // Picking a colour closes the dialog and stores index 5. The button then draws palette[5].
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.color).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(5, new IntervalStore(theme).getColorIndex(2));
        assertEquals(palette[5], drawnColor(theme.findViewById(R.id.color2)));
        theme.findViewById(R.id.color0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Closing without a pick leaves slot 0 on index 0.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, new IntervalStore(theme).getColorIndex(0));
        // The restarted timer holds the colour value palette[5], not the index, for slot 2.
        assertEquals(palette[5], restartMain().stateColors[2]);
    }

    @Test
    public void premiumScreenStaysUnpaidWithoutAStoreAndRecordsACompletedPurchase() throws Exception {
        PremiumActivity premium = start(PremiumActivity.class).get();
        // With no store reachable, the click leaves the user unpaid and the screen open.
        premium.findViewById(R.id.purchase).performClick();
        idle();
        assertFalse(BillingManager.isPremium(premium));
        assertFalse(premium.isFinishing());
        // Purchases are fed straight to the listener, and only the premium_upgrade product grants
        // premium.
        premium.billingManager.onPurchasesUpdated(List.of(purchase("another_item")));
        assertFalse(BillingManager.isPremium(premium));
        premium.billingManager.onPurchasesUpdated(List.of(purchase("premium_upgrade")));
        assertTrue(BillingManager.isPremium(premium));
        // A completed upgrade also finishes the screen.
        assertTrue(premium.isFinishing());
        MainActivity timer = restartMain();
        assertEquals(View.GONE, timer.premiumStar.getVisibility());
        // -1 means identifier 3, Go premium, is gone from the menu; the star above it is hidden
        // too.
        assertEquals(-1, timer.menuDialog.getPosition(3));
        setPref("pref_enable_clock", true);
        tapBand(timer);
        // Once the user is premium, the clock preference takes effect on the next start.
        assertTrue(timer.showClock);
    }
}
