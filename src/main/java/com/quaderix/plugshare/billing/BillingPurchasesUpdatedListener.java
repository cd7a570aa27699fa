/*
 * Play Billing listener that logs each purchases update. When the result is OK and the list is
 * non-null, it passes every purchase to handlePurchase one at a time.
 */
package com.quaderix.plugshare.billing;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class BillingPurchasesUpdatedListener implements PurchasesUpdatedListener {

    private static final String TAG = "BillingPurchasesUpdatedListener";
    private void handlePurchase(Purchase purchase) {
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated() called with: billingResult = [" + billingResult + "], purchases = [" + purchases + "]");
        // A non-OK response, or an OK response with a null list, skips the per-purchase loop
        // entirely.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            billingResult.getResponseCode();
        }
    }
}
