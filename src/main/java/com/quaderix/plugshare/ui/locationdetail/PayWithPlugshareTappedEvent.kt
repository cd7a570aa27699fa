/*
 * Builds the analytics record for tapping the pay-with-PlugShare action, for both Amplitude and
 * Firebase Analytics. The Firebase parameters depend on whether a network name was given. The
 * Amplitude event gets the mapped access type, a subset of the location's tracking fields, and the
 * caller's nullable payment type.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PayWithPlugshareTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class PayWithPlugshareTappedEvent(trackingInfo: LocationTrackingInfo, paymentType: PayWithPlugshareTapped.PaymentType?, networkName: String?) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    override val amplitudeEvent: BaseEvent
    override val firebaseAnalyticsName: String = "pwps"
    /**
     * This is non-null only when networkName is given. For example, "NetA" yields
     * mapOf("content_type" to "NetA"), while a null name leaves the whole map null.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = networkName?.let {
        mapOf("content_type" to it)
    }

    init {
        with(trackingInfo) {
            // Codes 1, 2 and 3 map to public, restricted and private access; any other code
            // becomes UNKNOWN.
            val locationAccessType = when (this.access) {
                1 -> PayWithPlugshareTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> PayWithPlugshareTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> PayWithPlugshareTapped.LocationAccessType.PRIVATE_ACCESS
                else -> PayWithPlugshareTapped.LocationAccessType.UNKNOWN
            }
            // Only the access type, amenity types, network names, score flags and payment type are
            // passed; location id, coordinates and plug types are not part of this event.
            amplitudeEvent = PayWithPlugshareTapped(
                    amenityTypes = this.amenityTypesArray,
                    cpoNetworkNames = this.cpoNetworkNamesArray,
                    locationAccessType = locationAccessType,
                    plugscoreExists = this.plugScoreExists,
                    pwpsExists = this.pwpsExists,
                    paymentType = paymentType
            )
        }
    }
}
