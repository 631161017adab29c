/*
 * Reads and writes the duration, four colour indices, three percent thresholds, the display
 * switches and the premium flag, each under its own key. Every setter uses apply, so the write
 * reaches disk asynchronously while later reads in the process see it at once.
 */
package com.ixvofen.presentationtimer;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Keeps the timer's settings in the default SharedPreferences, the same file that the settings
 * screen writes and MainActivity.refreshSettings reads.
 */
public class IntervalStore {
    // Palette positions of the four state colours when none is picked
    private static final int[] DEFAULT_COLORS = {0, 1, 2, 3};
    // Percent thresholds 1..3, stored as strings under "pref_percent_1".."pref_percent_3"
    private static final int[] DEFAULT_INTERVALS = {80, 90, 95};

    private final SharedPreferences prefs;

    public IntervalStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The set duration in tenths of a second; 20 (2 s) until one is saved.
     */
    public long loadTime() {
        // For example, 37230 tenths are 3723 s, or 1 h 2 min 3 s.
        return prefs.getLong("time", 20);
    }

    public void saveTime(long hundSec) {
        prefs.edit().putLong("time", hundSec).apply();
    }

    /**
     * The palette position of state colour n (0..3).
     */
    public int getColorIndex(int n) {
        // DEFAULT_COLORS[n] is evaluated even when a colour is saved, so an n outside 0..3 throws
        // whatever is stored.
        return prefs.getInt("color" + n, DEFAULT_COLORS[n]);
    }

    public void setColorIndex(int position, int n) {
        prefs.edit().putInt("color" + n, position).apply();
    }

    public int getInterval(int n) {
        // n runs 1..3 against DEFAULT_INTERVALS[n - 1]. A stored string that is not an integer
        // makes parseInt throw NumberFormatException, which is not caught here.
        return Integer.parseInt(prefs.getString("pref_percent_" + n, "" + DEFAULT_INTERVALS[n - 1]));
    }

    public void setInterval(int value, int n) {
        // The value is stored as a string, the form getInterval parses.
        prefs.edit().putString("pref_percent_" + n, "" + value).apply();
    }

    // The switches of res/xml/fragment_settings.xml, with the defaults it gives them
    public boolean isAlarmEnabled() {
        return prefs.getBoolean("pref_enable_alarm", true);
    }

    public boolean isBlinkEnabled() {
        return prefs.getBoolean("pref_blink_time", false);
    }

    public boolean isHideSeconds() {
        return prefs.getBoolean("pref_hide_seconds", false);
    }

    public boolean isPremium() {
        return prefs.getBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean("premium", premium).apply();
    }
}
