/*
 * Event for an already-acknowledged purchase, carrying only its product ids.
 */
package com.quaderix.plugshare.billing;

import java.util.List;

public class ExistingPurchaseProcessedEvent extends PurchaseProcessedEvent {
    public ExistingPurchaseProcessedEvent(List<String> products) {
        super(products);
    }
}
