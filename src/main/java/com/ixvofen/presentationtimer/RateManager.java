/*
 * Keeps integer counters under caller-chosen keys in the default SharedPreferences, and opens the
 * app's store listing by its package name.
 */
package com.ixvofen.presentationtimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.PreferenceManager;

/**
 * Counts starts and opens the app's store page.
 */
public class RateManager {

    public static int getCount(String key, Context context) {
        // A key that was never set reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void setCount(int value, String key, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void prompt(Activity activity) {
        // The package name comes from the running activity, so the listing follows whatever
        // package the app is installed as.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
