/*
 * Builds the analytics event for a tap on a location's station details, sent to Amplitude as
 * StationDetailsTapped and to Firebase Analytics as "location_stationdetails". The Amplitude
 * payload is built once at construction from the tracking info, with the same field mapping as the
 * share event.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.StationDetailsTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class StationDetailsTappedEvent(val trackingInfo: LocationTrackingInfo) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    override val amplitudeEvent: BaseEvent = StationDetailsTapped(
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetwork = trackingInfo.cpoNetworkNamesArray,
        locationAccessType = when (trackingInfo.access) {
            // The access code maps as 1 public, 2 restricted, 3 private, and every other value
            // becomes UNKNOWN.
            1 -> StationDetailsTapped.LocationAccessType.PUBLIC_ACCESS
            2 -> StationDetailsTapped.LocationAccessType.RESTRICTED_ACCESS
            3 -> StationDetailsTapped.LocationAccessType.PRIVATE_ACCESS
            else -> StationDetailsTapped.LocationAccessType.UNKNOWN
        },
        locationId = trackingInfo.id,
        locationLatLong = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists,
    )

    override val firebaseAnalyticsName = "location_stationdetails"

    /**
     * No parameter map is supplied, so Firebase gets only the event name, unlike the share event,
     * which adds a content type and item id.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = null
}
