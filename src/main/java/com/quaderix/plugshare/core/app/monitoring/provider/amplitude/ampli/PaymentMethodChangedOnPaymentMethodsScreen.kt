/*
 * Builds an Amplitude event whose only property, payment_type, is required here and so is always
 * sent.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class PaymentMethodChangedOnPaymentMethodsScreen(
    paymentType: PaymentType,
) : BaseEvent() {
    init {
        this.eventType = "payment method changed on Payment Methods screen"
        this.eventProperties = kotlin.collections.mutableMapOf("payment_type" to paymentType.value)
    }

    /**
     * Only value reaches the map, so CARD is sent as "card".
     */
    public enum class PaymentType(public val `value`: String) {
        APPLEPAY("applepay"),
        CARD("card"),
        GOOGLE("google"),
        OTHER("other"),
    }
}
