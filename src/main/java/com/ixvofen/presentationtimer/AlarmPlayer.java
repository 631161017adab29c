/*
 * Plays the default alarm sound through one MediaPlayer at a time. play replaces that player and
 * release frees it, and release may be called any number of times.
 */
package com.ixvofen.presentationtimer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

/**
 * Sounds the device's default alarm sound.
 */
public class AlarmPlayer {
    private final Context context;
    private MediaPlayer player;

    public AlarmPlayer(Context context) {
        this.context = context;
    }

    // Plays the sound once
    public void play() {
        // Frees any earlier player first, so repeated calls never leave two sounds playing.
        release();
        player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (player != null) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
