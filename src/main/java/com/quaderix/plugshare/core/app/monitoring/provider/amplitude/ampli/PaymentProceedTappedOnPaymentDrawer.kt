/*
 * Builds an Amplitude event whose constructor takes the same arguments and builds the same
 * property keys as PaymentMethodTappedOnPaymentDrawer, differing only in the event name.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class PaymentProceedTappedOnPaymentDrawer(
    cpoNetwork: kotlin.Array<kotlin.String>,
    plugscoreExists: kotlin.Boolean,
    paymentType: PaymentType? = null,
) : BaseEvent() {
    init {
        this.eventType = "payment proceed tapped on payment drawer"
        // payment_type is only sent when a payment type is given
        this.eventProperties = kotlin.collections.mutableMapOf(
            "cpo_network" to cpoNetwork,
            *(paymentType?.let { arrayOf<Pair<String, Any>>("payment_type" to it.value) } ?: arrayOf<Pair<String, Any>>()),
            "plugscore_exists" to plugscoreExists,
        )
    }

    /**
     * Separate from the PaymentType of the other event classes; OTHER is sent as "other".
     */
    public enum class PaymentType(public val `value`: String) {
        APPLEPAY("applepay"),
        CARD("card"),
        GOOGLE("google"),
        OTHER("other"),
    }
}
