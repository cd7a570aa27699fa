/*
 * Wraps a check-in's tracking info in the Amplitude event recorded when the could-charge option is
 * tapped in the review flow. It matches CommentTappedEvent field for field and differs only in the
 * generated event and enum types, so a change to the shared mapping must be repeated in each event
 * class.
 */
package com.quaderix.plugshare.mobile.feature.checkin

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CouldChargeTappedFromReviewFlow
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckinTrackingInfo

class CouldChargeTappedEvent(
    trackingInfo: CheckinTrackingInfo
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * Codes 1 to 3 select public, restricted and private access. Any other value, such as 0, is
     * reported as UNKNOWN rather than failing.
     */
    private val locationAccessType: CouldChargeTappedFromReviewFlow.LocationAccessType =
        when(trackingInfo.locationAccessType) {
            1 -> CouldChargeTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS
            2 -> CouldChargeTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS
            3 -> CouldChargeTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS
            else -> CouldChargeTappedFromReviewFlow.LocationAccessType.UNKNOWN
        }
    override val amplitudeEvent = CouldChargeTappedFromReviewFlow(
        amenityTypes = trackingInfo.amenityTypes,
        cpoNetwork = trackingInfo.cpoNetwork,
        locationAccessType = locationAccessType,
        locationId = trackingInfo.locationId,
        locationLatLong = trackingInfo.locationLatLong,
        plugTypes = trackingInfo.plugTypes,
        plugscoreExists = trackingInfo.plugscoreExists,
        pwpsExists = trackingInfo.pwpsExists
    )
}
