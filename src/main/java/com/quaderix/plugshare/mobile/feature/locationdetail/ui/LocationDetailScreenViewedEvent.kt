/*
 * Wraps a location's tracking info as one screen-viewed event for two monitoring providers: an
 * Amplitude event object, and a Braze event name with a parameter map. Both payloads are built
 * once, when the object is constructed, from the same trackingInfo.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationDetailScreenViewed
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import org.json.JSONArray

class LocationDetailScreenViewedEvent(val trackingInfo: LocationTrackingInfo) :
    MonitoringEvent, AmplitudeMonitoringProvider.Event, BrazeMonitoringProvider.Event {

    override val amplitudeEvent: BaseEvent = LocationDetailScreenViewed(
        trackingInfo.amenityTypesArray,
        trackingInfo.cpoNetworkNames.toTypedArray(),
        // Maps the numeric access code of the location to the tracked access type
        when (trackingInfo.access) {
            // Codes 1 to 3 map one to one; any other value, for example 0 or 4, falls through to
            // UNKNOWN.
            1 -> LocationDetailScreenViewed.LocationAccessType.PUBLIC_ACCESS
            2 -> LocationDetailScreenViewed.LocationAccessType.RESTRICTED_ACCESS
            3 -> LocationDetailScreenViewed.LocationAccessType.PRIVATE_ACCESS
            else -> LocationDetailScreenViewed.LocationAccessType.UNKNOWN
        },
        trackingInfo.id,
        trackingInfo.locationLatLng,
        trackingInfo.plugTypesArray,
        trackingInfo.plugScoreExists,
        trackingInfo.pwpsExists,
        trackingInfo.chargerCount.toDouble(),
        trackingInfo.plugAvailable,
        trackingInfo.plugCount
    )

    override val brazeName get() = "location_viewed"

    /**
     * Built once at construction. The distance key is present only when distanceToUser is
     * non-null, and it is then converted to Double.
     */
    override val brazeParams = buildMap {
        put("location ID", trackingInfo.id)
        put("location name", trackingInfo.name)
        // Network names are passed as a JSONArray rather than as a Kotlin collection.
        put("network name", JSONArray(trackingInfo.cpoNetworkNamesArray))
        put("PWPS Enabled", trackingInfo.pwpsExists)
        trackingInfo.distanceToUser?.let{ put("distance", it.toDouble()) }
    }
}
