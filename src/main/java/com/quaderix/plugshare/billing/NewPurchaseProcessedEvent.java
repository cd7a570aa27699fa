/*
 * Event for a purchase acknowledged during this processing pass, carrying its product ids and
 * purchase token.
 */
package com.quaderix.plugshare.billing;

import com.android.billingclient.api.Purchase;

public class NewPurchaseProcessedEvent extends PurchaseProcessedEvent {
    private final String purchaseToken;

    public NewPurchaseProcessedEvent(Purchase purchase) {
        super(purchase.getProducts());
        purchaseToken = purchase.getPurchaseToken();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
