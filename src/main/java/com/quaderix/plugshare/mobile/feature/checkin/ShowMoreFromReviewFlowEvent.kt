/*
 * Builds the Amplitude event logged when the show-more action is used in the review flow for a
 * given check-in type. Unlike the tapped events, it also reports which check-in type was chosen,
 * where the check-in button was placed and whether this is the first review. The three enum
 * translations run in property initializers before amplitudeEvent is assembled, so their order in
 * the class matters.
 */
package com.quaderix.plugshare.mobile.feature.checkin

import com.quaderix.plugshare.core.app.constants.CheckinButtonPlacement
import com.quaderix.plugshare.core.app.constants.CheckinType
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ShowMoreFromReviewFlow
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckinTrackingInfo

class ShowMoreFromReviewFlowEvent(
    checkinType: CheckinType,
    trackingInfo: CheckinTrackingInfo
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * This has no else branch, so adding a value to CheckinType stops this from compiling until it
     * is mapped here. CHARGED_SUCCESSFULLY is reported as REVIEW_SUBMIT_COULDCHARGE.
     */
    private val amplitudeCheckinType = when(checkinType) {
        CheckinType.CHARGING_NOW -> ShowMoreFromReviewFlow.CheckinType.REVIEW_SUBMIT_CHARGINGNOW
        CheckinType.WAITING -> ShowMoreFromReviewFlow.CheckinType.REVIEW_SUBMIT_WAITING
        CheckinType.CHARGED_SUCCESSFULLY -> ShowMoreFromReviewFlow.CheckinType.REVIEW_SUBMIT_COULDCHARGE
        CheckinType.COULD_NOT_CHARGE -> ShowMoreFromReviewFlow.CheckinType.REVIEW_SUBMIT_COULDNOTCHARGE
        CheckinType.COMMENT -> ShowMoreFromReviewFlow.CheckinType.REVIEW_SUBMIT_COMMENT
    }
    private val locationAccessType: ShowMoreFromReviewFlow.LocationAccessType =
        when(trackingInfo.locationAccessType) {
            1 -> ShowMoreFromReviewFlow.LocationAccessType.PUBLIC_ACCESS
            2 -> ShowMoreFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS
            3 -> ShowMoreFromReviewFlow.LocationAccessType.PRIVATE_ACCESS
            else -> ShowMoreFromReviewFlow.LocationAccessType.UNKNOWN
        }
    override val amplitudeEvent = ShowMoreFromReviewFlow(
        amenityTypes = trackingInfo.amenityTypes,
        checkinButtonPlacement = when(trackingInfo.checkinButtonPlacement) {
            CheckinButtonPlacement.PRIMARY -> ShowMoreFromReviewFlow.CheckinButtonPlacement.PRIMARY_ACTION_BUTTON
            CheckinButtonPlacement.WITHIN_REVIEWS_SECTION -> ShowMoreFromReviewFlow.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION
            CheckinButtonPlacement.WITHIN_RECENTLY_VIEWED -> ShowMoreFromReviewFlow.CheckinButtonPlacement.WITHIN_RECENTLY_VIEWED
            else -> ShowMoreFromReviewFlow.CheckinButtonPlacement.OTHER
        },
        checkinType = amplitudeCheckinType,
        cpoNetwork = trackingInfo.cpoNetwork,
        firstReview = trackingInfo.firstReview,
        locationAccessType = locationAccessType,
        locationId = trackingInfo.locationId,
        locationLatLong = trackingInfo.locationLatLong,
        plugTypes = trackingInfo.plugTypes,
        plugscoreExists = trackingInfo.plugscoreExists,
        pwpsExists = trackingInfo.pwpsExists
    )
}
