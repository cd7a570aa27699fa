/*
 * Analytics event for tapping an alert on a location, sent only through Amplitude. It implements
 * no Firebase interface, so it has no Firebase name or parameters. Its payload carries the
 * location fields and access mapping used by the other location events here.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AlertTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class AlertTappedEvent(
    val trackingInfo: LocationTrackingInfo,
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event {

    /**
     * Built once at construction. As an example of the mapping, access 2 gives RESTRICTED_ACCESS
     * and access 7 gives UNKNOWN.
     */
    override val amplitudeEvent: BaseEvent = AlertTapped(
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetwork = trackingInfo.cpoNetworkNamesArray,
        locationAccessType = when (trackingInfo.access) {
            1 -> AlertTapped.LocationAccessType.PUBLIC_ACCESS
            2 -> AlertTapped.LocationAccessType.RESTRICTED_ACCESS
            3 -> AlertTapped.LocationAccessType.PRIVATE_ACCESS
            else -> AlertTapped.LocationAccessType.UNKNOWN
        },
        locationId = trackingInfo.id,
        locationLatLong = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists,
    )
}
