/*
 * Reports a CheckInViewAllTapped event to Amplitude only. Unlike the check-in tap event, it
 * implements no Firebase interface and takes no button placement. Its payload is assembled once at
 * construction from trackingInfo, using the same mapping from numeric access code to enum.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInViewAllTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class CheckInViewAllTappedEvent(
    val trackingInfo: LocationTrackingInfo
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event {

    /**
     * Positional arguments follow the CheckInTapped order without the placement: amenities,
     * networks, access, id, coordinates, plugs and the two existence flags.
     */
    override val amplitudeEvent: CheckInViewAllTapped =
        CheckInViewAllTapped(
            trackingInfo.amenityTypesArray,
            trackingInfo.cpoNetworkNamesArray,
            // access codes: 1 public, 2 restricted, 3 private
            when (trackingInfo.access) {
                1 -> CheckInViewAllTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> CheckInViewAllTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> CheckInViewAllTapped.LocationAccessType.PRIVATE_ACCESS
                else -> {
                    // Codes other than 1, 2 and 3 fall back to UNKNOWN.
                    CheckInViewAllTapped.LocationAccessType.UNKNOWN
                }
            },
            trackingInfo.id,
            trackingInfo.locationLatLng,
            trackingInfo.plugTypesArray,
            trackingInfo.plugScoreExists,
            trackingInfo.pwpsExists
        )
}
