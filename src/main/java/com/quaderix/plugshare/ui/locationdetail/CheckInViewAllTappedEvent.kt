/*
 * Builds an Amplitude-only record for the "view all" check-ins action on a location. It does not
 * implement the Firebase event interface, so it supplies no Firebase name or parameters. Its init
 * block maps the access code and copies the location's tracking fields into a CheckInViewAllTapped
 * event.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInViewAllTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class CheckInViewAllTappedEvent(trackingInfo: LocationTrackingInfo) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    override val amplitudeEvent: BaseEvent

    init {
        with(trackingInfo) {
            // Codes 1, 2 and 3 map to public, restricted and private access; any other code, for
            // example -1, yields UNKNOWN.
            val locationAccessType = when (this.access) {
                1 -> CheckInViewAllTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> CheckInViewAllTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> CheckInViewAllTapped.LocationAccessType.PRIVATE_ACCESS
                else -> CheckInViewAllTapped.LocationAccessType.UNKNOWN
            }
            amplitudeEvent = CheckInViewAllTapped(
                    amenityTypes = this.amenityTypesArray,
                    cpoNetworkNames = this.cpoNetworkNamesArray,
                    locationAccessType = locationAccessType,
                    locationId = this.id,
                    locationLatLng = this.locationLatLng,
                    plugTypes = this.plugTypesArray,
                    plugscoreExists = this.plugScoreExists,
                    pwpsExists = this.pwpsExists
            )
        }
    }
}
