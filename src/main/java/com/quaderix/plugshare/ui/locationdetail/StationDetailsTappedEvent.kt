/*
 * Records a tap on the station details section of a location for Amplitude and Firebase Analytics.
 * All values come from the tracking info at construction time.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.StationDetailsTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class StationDetailsTappedEvent(
    trackingInfo: LocationTrackingInfo,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    override val amplitudeEvent: BaseEvent = StationDetailsTapped(
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetworkNames = trackingInfo.cpoNetworkNamesArray,
        locationAccess = trackingInfo.access.let {
            // Access codes 1, 2 and 3 map to public, restricted and private. Every other integer
            // falls to UNKNOWN, so unexpected codes are still reported.
            when (it) {
                1 -> StationDetailsTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> StationDetailsTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> StationDetailsTapped.LocationAccessType.PRIVATE_ACCESS
                else -> StationDetailsTapped.LocationAccessType.UNKNOWN
            }
        },
        locationId = trackingInfo.id,
        locationLatLng = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists
    )

    /**
     * A fixed name that does not depend on the arguments, so every tap produces the same Firebase
     * event whatever the location.
     */
    override val firebaseAnalyticsName: String = "location_stationdetails"
    /**
     * Declared nullable and set to null, so Firebase gets only the name and none of the location
     * fields sent to Amplitude.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = null
}
