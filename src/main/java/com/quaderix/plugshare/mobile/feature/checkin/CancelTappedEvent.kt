/*
 * Builds an Amplitude CancelTappedFromReviewFlow event from check-in tracking info once, during
 * construction. Besides MonitoringEvent, it implements only the Amplitude provider's event
 * interface.
 */
package com.quaderix.plugshare.mobile.feature.checkin

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CancelTappedFromReviewFlow
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckinTrackingInfo

class CancelTappedEvent(trackingInfo: CheckinTrackingInfo)
    : MonitoringEvent, AmplitudeMonitoringProvider.Event {

    /**
     * Translates the numeric access code: 1 is public, 2 restricted and 3 private, and any other
     * value, such as 0, becomes UNKNOWN. It is declared above amplitudeEvent because initializers
     * run in order, and that initializer would otherwise read it before it is set.
     */
    private val locationAccessType = when (trackingInfo.locationAccessType) {
        1 -> CancelTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS
        2 -> CancelTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS
        3 -> CancelTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS
        else -> CancelTappedFromReviewFlow.LocationAccessType.UNKNOWN
    }

    override val amplitudeEvent = CancelTappedFromReviewFlow(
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
