/*
 * Wraps a BillingClient for in-app items. The constructor connects at once, and after a successful
 * setup the listener is told and the already-owned purchases are queried. Those purchases, and any
 * the store reports later, go through handlePurchases, which acknowledges completed ones and
 * passes the whole list to the listener. initiatePurchaseFlow first fetches the SKU's details and
 * only then launches the store's flow.
 */
package com.ixvofen.presentationtimer;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Connects to the store through the billing library, hands the owned and new purchases to its
 * listener and starts the purchase flow.
 */
public class BillingHelper implements PurchasesUpdatedListener {
    private final Activity activity;
    private final BillingListener listener;
    private final BillingClient billingClient;

    public interface BillingListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingHelper(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The helper is its own PurchasesUpdatedListener, so purchases made through
        // launchBillingFlow come back to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        startConnection();
    }

    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // When setup fails, only a log line is written: the listener hears nothing and no
                // purchases are queried.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d("BILLING", "setup failed: " + billingResult.getResponseCode());
                    return;
                }
                listener.onBillingClientSetupFinished();
                // The query's result code is not looked at; whatever list comes back is handled.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> handlePurchases(purchases));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed flows, and an OK result with a null list, are dropped without
        // reaching the listener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        }
    }

    // Acknowledges what is bought and not yet acknowledged, then hands the purchases on
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped, and so are ones already acknowledged, such as those
            // the startup query returns again.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, result -> Log.d("BILLING", "acknowledged: " + result.getResponseCode()));
            }
        }
        // The listener gets every purchase, pending ones included, and may be called before the
        // asynchronous acknowledgements finish.
        listener.onPurchasesUpdated(purchases);
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener detailsListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        billingClient.querySkuDetailsAsync(params, detailsListener);
    }

    // Looks the SKU's details up, then launches the billing flow on the activity
    public void initiatePurchaseFlow(String sku, String itemType) {
        querySkuDetailsAsync(itemType, Collections.singletonList(sku), (result, skuDetailsList) -> {
            // A null list ends the flow silently, and no purchase screen appears.
            if (skuDetailsList == null) return;
            for (SkuDetails skuDetails : skuDetailsList) {
                // Only details whose SKU matches exactly launch the flow.
                if (skuDetails.getSku().equals(sku)) {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                }
            }
        });
    }

    public int getConnectionState() {
        // The value is one of BillingClient's ConnectionState constants.
        return billingClient.getConnectionState();
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
