/*
 * Tracks whether the premium upgrade has been bought and keeps that flag in an IntervalStore, so
 * other screens can read it through isPremium without a billing connection. The constructor gives
 * a BillingHelper this object as its listener. When setup finishes, the upgrade's details are
 * queried, and each purchases update decides the stored flag and notifies the PurchaseListener.
 */
package com.ixvofen.presentationtimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

//Handles checking whether the user has purchased the premium upgrade
public class BillingManager implements BillingHelper.BillingListener {
    private BillingHelper billingClient;
    Activity activity;
    PurchaseListener listener; //purchase receiver callback
    private boolean premium = false;
    private String purchaseToken;
    IntervalStore premiumStore;

    public BillingManager(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient=new BillingHelper(activity, this);
        premiumStore=new IntervalStore(activity);
    }

    /**
     * Reads the flag from a fresh IntervalStore, so it shows the last value written by any
     * BillingManager instance.
     */
    public static boolean isPremium(Context context) {

        IntervalStore premiumStore=new IntervalStore(context);
        return premiumStore.isPremium();
    }

    /**
     * Queries the details of the premium upgrade.
     */
    @Override
    public void onBillingClientSetupFinished() {
        List<String> skuList = new ArrayList<>();
        skuList.add("premium_upgrade");
        // The callback keeps the raw JSON of the upgrade's details in purchaseToken; a null list
        // leaves it unchanged.
        billingClient.querySkuDetailsAsync("inapp", skuList, (responseCode, skuDetailsList) -> {
            if (skuDetailsList == null) return;
            for (SkuDetails skuDetails: skuDetailsList){
                String sku = skuDetails.getSku();
                switch (sku) {
                    case "premium_upgrade":
                        purchaseToken = skuDetails.getOriginalJson();
                        break;
                }
            }
        });


    }

      //Notified when the premium status changes
      public interface PurchaseListener{
       void onPremiumChanged(boolean premiumStatus);
   }

    /**
     * Called when purchases are updated.
     *
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Only each purchase's first SKU is checked; every matching purchase sets and stores the
        // flag and fires the listener.
        for (Purchase purchase: purchases) {
            Log.d("BILLING", "purchase SKU:" + purchase.getSkus().get(0));
            switch (purchase.getSkus().get(0)) {
                case "premium_upgrade":
                    Log.d("BILLING", "You are Premium! Congratulations!!!");
                    premium=true;
                    premiumStore.setPremium(true);
                    if (listener!=null) listener.onPremiumChanged(premium);
                    break;
            }
        }
        //not purchased yet
        if(!premium){
            premiumStore.setPremium(false);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
          return false;
    }

    public void endConnection(){
        if (billingClient != null) billingClient.destroy();
    }

    public void reconnect(){
        // Starts a connection only when the helper reports state 0, while launchPurchase accepts
        // any state of 0 or more.
        if (billingClient != null && billingClient.getConnectionState() == 0) {
            billingClient.startConnection();
        }
    }

    public void launchPurchase(){
        if (billingClient != null && billingClient.getConnectionState() > -1) {
            billingClient.initiatePurchaseFlow("premium_upgrade","inapp");
        }
    }


}
