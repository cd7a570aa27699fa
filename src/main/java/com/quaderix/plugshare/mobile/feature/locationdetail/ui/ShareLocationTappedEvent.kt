/*
 * Builds the analytics event for a share tap on a location, reported to Amplitude as
 * ShareLocationTapped and to Firebase Analytics as "share". Both payloads are computed once at
 * construction from the given tracking info.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ShareLocationTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class ShareLocationTappedEvent(val trackingInfo: LocationTrackingInfo) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    /**
     * The amenity, network and plug arrays and the existence flags are passed through unchanged
     * from the tracking info.
     */
    override val amplitudeEvent: BaseEvent = ShareLocationTapped(
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetwork = trackingInfo.cpoNetworkNamesArray,
        locationAccessType = when (trackingInfo.access) {
            // The numeric access code maps as 1 public, 2 restricted, 3 private; any other value,
            // including 0, becomes UNKNOWN.
            1 -> ShareLocationTapped.LocationAccessType.PUBLIC_ACCESS
            2 -> ShareLocationTapped.LocationAccessType.RESTRICTED_ACCESS
            3 -> ShareLocationTapped.LocationAccessType.PRIVATE_ACCESS
            else -> ShareLocationTapped.LocationAccessType.UNKNOWN
        },
        locationId = trackingInfo.id,
        locationLatLong = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists,
    )

    override val firebaseAnalyticsName = "share"

    /**
     * The content type is always "location" and the item id is the location id as text, e.g. id
     * 4521 gives "4521".
     */
    override val firebaseAnalyticsParams: Map<String, Any> = mapOf(
        "content_type" to "location",
        "item_id" to trackingInfo.id.toString())
}
