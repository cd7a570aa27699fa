/*
 * Builds the analytics event sent when the comment option is tapped in the review flow, copying
 * location and charger details from CheckinTrackingInfo into the generated Amplitude event type.
 * Every value is computed once in the constructor, so the event reflects the tracking info as it
 * was at creation.
 */
package com.quaderix.plugshare.mobile.feature.checkin

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CommentTappedFromReviewFlow
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckinTrackingInfo

class CommentTappedEvent(
    trackingInfo: CheckinTrackingInfo
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * Maps the integer access code to the Amplitude enum: 2 gives RESTRICTED_ACCESS, while 0, 4 or
     * any other unlisted value falls back to UNKNOWN.
     */
    private val locationAccessType: CommentTappedFromReviewFlow.LocationAccessType =
        when(trackingInfo.locationAccessType) {
            1 -> CommentTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS
            2 -> CommentTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS
            3 -> CommentTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS
            else -> CommentTappedFromReviewFlow.LocationAccessType.UNKNOWN
        }

    override val amplitudeEvent = CommentTappedFromReviewFlow(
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
