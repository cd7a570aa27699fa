/*
 * Describes the charging-now tap for two providers. Amplitude gets a detailed
 * ChargingNowTappedFromReviewFlow event built from check-in tracking info, and Firebase Analytics
 * gets a bare event that carries only a name.
 */
package com.quaderix.plugshare.mobile.feature.checkin

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ChargingNowTappedFromReviewFlow
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckinTrackingInfo

class ChargingNowTappedEvent(trackingInfo: CheckinTrackingInfo)
    : MonitoringEvent,
    AmplitudeMonitoringProvider.Event,
    FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * Uses the same numeric mapping as the other check-in events: 1, 2 and 3 map to public,
     * restricted and private access, and anything else maps to UNKNOWN. It must stay above
     * amplitudeEvent, which reads it during construction.
     */
    private val locationAccessType = when (trackingInfo.locationAccessType) {
        1 -> ChargingNowTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS
        2 -> ChargingNowTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS
        3 -> ChargingNowTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS
        else -> ChargingNowTappedFromReviewFlow.LocationAccessType.UNKNOWN
    }

    override val amplitudeEvent = ChargingNowTappedFromReviewFlow(
        amenityTypes = trackingInfo.amenityTypes,
        cpoNetwork = trackingInfo.cpoNetwork,
        locationAccessType = locationAccessType,
        locationId = trackingInfo.locationId,
        locationLatLong = trackingInfo.locationLatLong,
        plugTypes = trackingInfo.plugTypes,
        plugscoreExists = trackingInfo.plugscoreExists,
        pwpsExists = trackingInfo.pwpsExists
    )

    override val firebaseAnalyticsName: String = "chargingNow"
    /**
     * Firebase receives no parameters for this event, so from this class the location details
     * reach Amplitude only.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = null
}
