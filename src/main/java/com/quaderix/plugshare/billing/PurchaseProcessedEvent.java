/*
 * Base EventBus event for purchase processing. It holds the product id list it was given, without
 * copying it.
 */
package com.quaderix.plugshare.billing;

import java.util.List;

public abstract class PurchaseProcessedEvent {

    private final List<String> products;

    public PurchaseProcessedEvent(List<String> products) {
        this.products = products;
    }

    public List<String> getProducts() {
        return products;
    }
}
