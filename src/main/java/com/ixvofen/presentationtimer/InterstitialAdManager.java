/*
 * Loads and shows a full-screen AdMob interstitial, and does nothing at all when the ad unit id
 * resource is empty, so then neither callback fires. loadAd must run before showAd, because showAd
 * uses the ad object that loadAd creates. Each dismissal reloads the next ad with the same
 * request. The AdCallback passed to the latest showAd hears either that the ad was dismissed or
 * that none was available.
 */
package com.ixvofen.presentationtimer;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public class InterstitialAdManager {

    private InterstitialAd interstitialAd;
     Activity activity;
     boolean adPending;
    AdRequest adRequest;
    public AdCallback callback;

    public InterstitialAdManager(Activity activity){
        this.activity=activity;
    }
    public  void loadAd() {
        // Registers the listed test devices globally before any request is built.
        List<String> devices= Arrays.asList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration.Builder configBuilder = new RequestConfiguration.Builder()
                .setTestDeviceIds(devices);
        MobileAds.setRequestConfiguration(configBuilder.build());

        if (activity.getResources().getString(R.string.InterstitialAd_unit_id).length()>0){
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(activity.getResources().getString(R.string.InterstitialAd_unit_id));
            AdRequest.Builder adReqBuilder = new AdRequest.Builder();
            Bundle extras = new Bundle();
            // The npa extra asks AdMob for non-personalized ads.
            extras.putString("npa", "1");
            adReqBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

            adRequest = adReqBuilder.build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Preloads the next ad right after this one closes, so a later showAd finds
                    // one loaded.
                    interstitialAd.loadAd(adRequest);
                    adPending = false;
                    if(callback !=null) callback.onAdDismissed();
                }
            });
        }
    }

    public void showAd(AdCallback action) {
        if (activity.getResources().getString(R.string.InterstitialAd_unit_id).length()>0) {
            // Runs on the UI thread and stores the callback first, so onAdClosed reports to this
            // caller; if nothing is loaded, the caller hears onAdUnavailable at once and a reload
            // starts.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    callback=action;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if(callback!=null) callback.onAdUnavailable();
                        adPending = false;
                        interstitialAd.loadAd(adRequest);
                    }
                }
            });
        }
    }

    public interface AdCallback {
        //triggers if no ad is loaded when one should be shown
        void onAdUnavailable();
        //triggers when the user has finished watching the ad.
        void onAdDismissed();
    }
}
