/*
 * Builds an Amplitude event from the cpoNetwork array, the plugscoreExists flag and an optional
 * payment type, which the constructor turns into a property map.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class PaymentMethodTappedOnPaymentDrawer(
    cpoNetwork: kotlin.Array<kotlin.String>,
    plugscoreExists: kotlin.Boolean,
    paymentType: PaymentType? = null,
) : BaseEvent() {
    /**
     * mutableMapOf keeps insertion order, so with GOOGLE the keys read cpo_network, payment_type
     * ("google"), plugscore_exists; with null only the outer two remain.
     */
    init {
        this.eventType = "payment method tapped on payment drawer"
        // payment_type is only sent when a payment type is given
        this.eventProperties = kotlin.collections.mutableMapOf(
            "cpo_network" to cpoNetwork,
            *(paymentType?.let { arrayOf<Pair<String, Any>>("payment_type" to it.value) } ?: arrayOf<Pair<String, Any>>()),
            "plugscore_exists" to plugscoreExists,
        )
    }

    public enum class PaymentType(public val `value`: String) {
        APPLEPAY("applepay"),
        CARD("card"),
        GOOGLE("google"),
        OTHER("other"),
    }
}
