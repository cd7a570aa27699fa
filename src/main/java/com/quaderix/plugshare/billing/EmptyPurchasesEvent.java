/*
 * Event posted when there are no purchases to process; it carries an empty product list.
 */
package com.quaderix.plugshare.billing;

import java.util.ArrayList;

public class EmptyPurchasesEvent extends PurchaseProcessedEvent {
    public EmptyPurchasesEvent() {
        super(new ArrayList<String>());
    }
}
