/*
 * Records a tap on the check-in button as one monitoring event that two providers can each report.
 * Firebase Analytics receives a fixed event name and no parameters. Amplitude receives a
 * CheckInTapped built from the location's tracking info and the button placement. The Amplitude
 * event is built once, when the object is constructed, from the trackingInfo values read at that
 * moment.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class CheckInTappedEvent(
    val trackingInfo: LocationTrackingInfo,
    val buttonPlacement: CheckInTapped.CheckinButtonPlacement
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event,
    FirebaseAnalyticsMonitoringProvider.Event {

    override val firebaseAnalyticsName: String = "checkin_button_start"
    /**
     * No parameters are supplied for the Firebase event, only its name.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = null

    /**
     * Arguments are positional, so their order must match the CheckInTapped constructor:
     * amenities, placement, networks, access, id, coordinates, plugs and the two existence flags.
     */
    override val amplitudeEvent: CheckInTapped =
        CheckInTapped(
            trackingInfo.amenityTypesArray,
            buttonPlacement,
            trackingInfo.cpoNetworkNamesArray,
            // access codes: 1 public, 2 restricted, 3 private
            when (trackingInfo.access) {
                1 -> CheckInTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> CheckInTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> CheckInTapped.LocationAccessType.PRIVATE_ACCESS
                else -> {
                    // Any other code, for example 0 or 4, is reported as UNKNOWN rather than
                    // failing.
                    CheckInTapped.LocationAccessType.UNKNOWN
                }
            },
            trackingInfo.id,
            trackingInfo.locationLatLng,
            trackingInfo.plugTypesArray,
            trackingInfo.plugScoreExists,
            trackingInfo.pwpsExists
        )
}
