/*
 * Records a share action on a location for both Amplitude and Firebase Analytics. The full
 * location payload goes to Amplitude, and a name with a small parameter map goes to Firebase. All
 * values are fixed when the event is constructed.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ShareLocationTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class ShareLocationTappedEvent(
    trackingInfo: LocationTrackingInfo
) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    override val amplitudeEvent: BaseEvent = ShareLocationTapped(
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetworkNames = trackingInfo.cpoNetworkNamesArray,
        locationAccess = trackingInfo.access.let {
            // Uses the same integer mapping as the other location events: 1, 2 and 3 map to
            // public, restricted and private access. Any other code, including a negative one,
            // becomes UNKNOWN.
            when (it) {
                1 -> ShareLocationTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> ShareLocationTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> ShareLocationTapped.LocationAccessType.PRIVATE_ACCESS
                else -> ShareLocationTapped.LocationAccessType.UNKNOWN
            }
        },
        locationId = trackingInfo.id,
        locationLatLng = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists
    )

    /**
     * The name is the plain string share, with no location prefix, unlike the other location
     * detail events.
     */
    override val firebaseAnalyticsName: String = "share"
    /**
     * The id is turned into a string, so an id of 42 is sent as the value "42" under item_id, next
     * to the fixed content_type value location.
     */
    override val firebaseAnalyticsParams: Map<String, Any> = mapOf(
        "content_type" to "location",
        "item_id" to trackingInfo.id.toString()
    )
}
