/*
 * Declares the calls for reading and clearing the user's payment sources and for picking the
 * active source or the first card source.
 */
package com.brarator.plugshare.common.pwps;

import com.brarator.plugshare.data.model.pwps.PaymentSource;

import java.util.List;

public interface IPaymentSourceManager {

    List<PaymentSource> getPaymentSources();
    void clearPaymentSources();
    PaymentSource getActivePaymentSource();
    PaymentSource getFirstCardPaymentSource();
}
