/*
 * Starts a mail composer through a mailto: intent with no recipient set and the app's name as the
 * subject.
 */
package com.ixvofen.presentationtimer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an e-mail to write to the developer.
 */
public class FeedbackMailer {

    public static void send(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
