/*
 * Builds the analytics record for a check-in tap, for both Amplitude and Firebase Analytics. The
 * caller supplies the Firebase event name, so one class can log under whichever name it is given.
 * The location's tracking fields and its mapped access type go into a CheckInTapped Amplitude
 * event, along with the button placement. Firebase parameters are null.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class CheckInTappedEvent(firebaseEventName: String, trackingInfo: LocationTrackingInfo, checkinButtonPlacement: CheckInTapped.CheckinButtonPlacement?) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    /**
     * This is taken from the constructor as given, with no default or validation.
     */
    override val firebaseAnalyticsName: String = firebaseEventName
    override val amplitudeEvent: BaseEvent
    override val firebaseAnalyticsParams: Map<String, Any>? = null

    init {
        with(trackingInfo) {
            // Codes 1, 2 and 3 map to public, restricted and private access; anything else becomes
            // UNKNOWN.
            val locationAccessType = when (this.access) {
                1 -> CheckInTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> CheckInTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> CheckInTapped.LocationAccessType.PRIVATE_ACCESS
                else -> CheckInTapped.LocationAccessType.UNKNOWN
            }
            amplitudeEvent = CheckInTapped(
                    amenityTypes = this.amenityTypesArray,
                    cpoNetworkNames = this.cpoNetworkNamesArray,
                    locationAccessType = locationAccessType,
                    locationId = this.id,
                    locationLatLng = this.locationLatLng,
                    plugTypes = this.plugTypesArray,
                    plugscoreExists = this.plugScoreExists,
                    pwpsExists = this.pwpsExists,
                    checkinButtonPlacement = checkinButtonPlacement
            )
        }
    }
}
