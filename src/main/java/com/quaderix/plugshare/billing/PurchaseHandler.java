/*
 * Processes Play Billing purchases. Purchases in the PURCHASED state are acknowledged if needed,
 * ad-free subscription products are cached in BillingPreferences with their token, and an EventBus
 * event reports the result. updatePurchases first clears the cached ad-free purchase, so a refresh
 * that no longer includes one leaves nothing cached. Acknowledgement is asynchronous, so for a new
 * purchase the cache write and NewPurchaseProcessedEvent happen later, in the billing callback.
 * Already-acknowledged purchases are cached and posted immediately.
 */
package com.quaderix.plugshare.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PurchaseHandler {

    private static final String TAG = "PurchaseHandler";

    private static void acknowledgePurchase(BillingClient billingClient, BillingPreferences billingPreferences, Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // The cache write and the event happen only on an OK acknowledgement. A failed
        // acknowledgement leaves nothing cached and posts no event.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "handlePurchase: purchase acknowledged. Purchase = " + purchase.getProducts());
                // save this purchase
                cachePurchase(billingPreferences, purchase.getProducts(), purchase.getPurchaseToken());
                EventBus.getDefault().post(new NewPurchaseProcessedEvent(purchase));
            }
        });
    }

    private static void cachePurchase(BillingPreferences billingPreferences, List<String> products, String purchaseToken) {
        // Other products in the purchase are ignored; each matching ad-free id is stored with the
        // purchase token.
        for (String item: products) {
            if (item.equals(BillingConstants.KEY_PRODUCT_ID_AD_FREE_MONTHLY) ||
                    item.equals(BillingConstants.KEY_PRODUCT_ID_AD_FREE_ANNUAL)){
                // save this purchase
                billingPreferences.setAdFreeSubscriptionPurchase(item, purchaseToken);
            }
        }
    }

    public static void handlePurchases(BillingClient billingClient, BillingPreferences billingPreferences, List<Purchase> purchases) {
        // A null or empty list posts EmptyPurchasesEvent. A non-empty list in which no purchase is
        // PURCHASED posts no event at all.
        if (purchases == null || purchases.isEmpty()) {
            EventBus.getDefault().post(new EmptyPurchasesEvent());
        } else {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        acknowledgePurchase(billingClient, billingPreferences, purchase);
                    } else {
                        cachePurchase(billingPreferences, purchase.getProducts(), purchase.getPurchaseToken());
                        EventBus.getDefault().post(new ExistingPurchaseProcessedEvent(purchase.getProducts()));
                    }
                }
            }
        }
    }

    /**
     * Clears the cached ad-free purchase, then processes the given purchases.
     */
    public static void updatePurchases(BillingClient billingClient, BillingPreferences billingPreferences, List<Purchase> purchases) {
        billingPreferences.removeAdFreeSubscriptionPurchase();

        // continue processing purchases as usual
        handlePurchases(billingClient, billingPreferences, purchases);
    }
}
