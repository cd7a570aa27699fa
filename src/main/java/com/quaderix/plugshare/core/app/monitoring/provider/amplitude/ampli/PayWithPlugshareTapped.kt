/*
 * Builds one Amplitude analytics event: the constructor sets the event name and fills a property
 * map, sending each enum argument as its value string and arrays as given. Leaving paymentType
 * null drops that key, so the map holds five entries instead of six.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class PayWithPlugshareTapped(
    amenityTypes: kotlin.Array<kotlin.Double>,
    cpoNetwork: kotlin.Array<kotlin.String>,
    locationAccessType: LocationAccessType,
    plugscoreExists: kotlin.Boolean,
    pwpsExists: kotlin.Boolean,
    paymentType: PaymentType? = null,
) : BaseEvent() {
    init {
        this.eventType = "pay with plugshare tapped"
        // payment_type is only sent when a payment type is given
        this.eventProperties = kotlin.collections.mutableMapOf(
            "amenity_types" to amenityTypes,
            "cpo_network" to cpoNetwork,
            "location_access_type" to locationAccessType.value,
            *(paymentType?.let { arrayOf<Pair<String, Any>>("payment_type" to it.value) } ?: arrayOf<Pair<String, Any>>()),
            "plugscore_exists" to plugscoreExists,
            "pwps_exists" to pwpsExists,
        )
    }

    public enum class LocationAccessType(public val `value`: String) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
    }

    /**
     * Nested in this class, so it is a distinct type from the identical PaymentType enums of the
     * other event classes, and callers cannot pass one in place of another.
     */
    public enum class PaymentType(public val `value`: String) {
        APPLEPAY("applepay"),
        CARD("card"),
        GOOGLE("google"),
        OTHER("other"),
    }
}
