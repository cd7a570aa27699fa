package com.quaderix.plugshare.mobile.feature.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.DirectionsTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

/**
 * Sent when the user leaves for a maps app; directionsApp is the package name of the app chosen.
 */
class DirectionsTappedEvent(
    val directionsApp: String,
    val trackingInfo: LocationTrackingInfo,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    override val amplitudeEvent: BaseEvent = DirectionsTapped(
        amenityTypes = trackingInfo.amenityTypesArray,
        chosenDirectionsProvider = when (directionsApp) {
            "com.google.android.apps.maps" -> DirectionsTapped.ChosenDirectionsProvider.GOOGLE_MAPS
            "com.waze" -> DirectionsTapped.ChosenDirectionsProvider.WAZE
            else -> DirectionsTapped.ChosenDirectionsProvider.OTHER
        },
        cpoNetwork = trackingInfo.cpoNetworkNamesArray,
        locationAccessType = when (trackingInfo.access) {
            1 -> DirectionsTapped.LocationAccessType.PUBLIC_ACCESS
            2 -> DirectionsTapped.LocationAccessType.RESTRICTED_ACCESS
            3 -> DirectionsTapped.LocationAccessType.PRIVATE_ACCESS
            else -> DirectionsTapped.LocationAccessType.UNKNOWN
        },
        locationId = trackingInfo.id,
        locationLatLong = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists,
    )
}
