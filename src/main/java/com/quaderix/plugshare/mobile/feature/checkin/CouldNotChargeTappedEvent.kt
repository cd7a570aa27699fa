/*
 * Turns CheckinTrackingInfo into the Amplitude event logged when the could-not-charge option is
 * tapped in the review flow. The whole conversion happens in property initializers, so
 * constructing the object is enough. The event carries the same eight fields as the other tapped
 * events.
 */
package com.quaderix.plugshare.mobile.feature.checkin

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CouldNotChargeTappedFromReviewFlow
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckinTrackingInfo

class CouldNotChargeTappedEvent(
    trackingInfo: CheckinTrackingInfo
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * Declared before amplitudeEvent because property initializers run in order. If it were moved
     * below, it would still be null when the event is built.
     */
    private val locationAccessType: CouldNotChargeTappedFromReviewFlow.LocationAccessType =
        when(trackingInfo.locationAccessType) {
            1 -> CouldNotChargeTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS
            2 -> CouldNotChargeTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS
            3 -> CouldNotChargeTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS
            else -> CouldNotChargeTappedFromReviewFlow.LocationAccessType.UNKNOWN
        }
    override val amplitudeEvent = CouldNotChargeTappedFromReviewFlow(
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
