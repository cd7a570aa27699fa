/*
 * Turns a location's tracking info into an Amplitude PlugscoreTapped event. The event is built
 * once, when the object is constructed, and exposed as amplitudeEvent for the Amplitude monitoring
 * provider.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PlugscoreTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class PlugscoreTappedEvent(
    val trackingInfo: LocationTrackingInfo,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {

    override val amplitudeEvent: BaseEvent = with(trackingInfo) {
        PlugscoreTapped(
            amenityTypes = amenityTypesArray,
            cpoNetwork = cpoNetworkNames.toTypedArray(),
            locationAccessType = when(access) {
                1 -> PlugscoreTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> PlugscoreTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> PlugscoreTapped.LocationAccessType.PRIVATE_ACCESS
                else -> PlugscoreTapped.LocationAccessType.UNKNOWN
            },
            locationId = id,
            locationLatLong = locationLatLng,
            plugTypes = plugTypesArray,
            plugscoreExists = plugScoreExists,
            pwpsExists = pwpsExists,
        )
    }
}
