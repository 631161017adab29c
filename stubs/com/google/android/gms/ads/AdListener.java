// Stand-in for the ad SDK, which no registry here serves: the callbacks of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * This is the only callback here, while the SDK's AdListener also has load callbacks.
     */
    public void onAdClosed() {
    }
}
