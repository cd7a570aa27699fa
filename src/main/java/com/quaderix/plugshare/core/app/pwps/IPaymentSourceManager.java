/*
 * Contract for reading and resetting a user's payment sources: the whole list, the active source,
 * the first card source, or clearing them all.
 */
package com.quaderix.plugshare.core.app.pwps;

import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;

import java.util.List;

public interface IPaymentSourceManager {

    PaymentSource getActivePaymentSource();
    PaymentSource getFirstCardPaymentSource();
    void clearPaymentSources();
    List<PaymentSource> getPaymentSources();

}
