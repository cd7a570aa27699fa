/*
 * Reports a check-out to Amplitude as a ReviewSubmittedFromReviewFlow event whose check-in type is
 * fixed to REVIEW_SUBMIT_CHECKOUT. It accepts the placement enum from CheckInTapped and translates
 * it into the review event's own placement enum. It also maps the numeric access code the same way
 * the other location events do. Its constructor parameters are not kept as properties; they are
 * read only while amplitudeEvent is built.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ReviewSubmittedFromReviewFlow
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class CheckOutEvent(
    trackingInfo: LocationTrackingInfo,
    buttonPlacement: CheckInTapped.CheckinButtonPlacement
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event {
    /**
     * Arguments are positional: the literal false sits between the network names and the access
     * type, and null is passed last, so any added or reordered field must keep these slots aligned
     * with the constructor.
     */
    override val amplitudeEvent: ReviewSubmittedFromReviewFlow =
        ReviewSubmittedFromReviewFlow(
            trackingInfo.amenityTypesArray,
            when (buttonPlacement) {
                // Placements are translated by name between two separate enums, so
                // WITHIN_REVIEWS_SECTION stays WITHIN_REVIEWS_SECTION; any CheckInTapped placement
                // not listed here is reported as OTHER.
                CheckInTapped.CheckinButtonPlacement.PRIMARY_ACTION_BUTTON -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.PRIMARY_ACTION_BUTTON
                CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION
                CheckInTapped.CheckinButtonPlacement.WITHIN_RECENTLY_VIEWED -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.WITHIN_RECENTLY_VIEWED
                else -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.OTHER
            },
            ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_CHECKOUT,
            trackingInfo.cpoNetworkNamesArray,
            false,
            // access codes: 1 public, 2 restricted, 3 private
            when (trackingInfo.access) {
                1 -> ReviewSubmittedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS
                2 -> ReviewSubmittedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS
                3 -> ReviewSubmittedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS
                else -> {
                    // Access codes outside 1 to 3 become UNKNOWN.
                    ReviewSubmittedFromReviewFlow.LocationAccessType.UNKNOWN
                }
            },
            trackingInfo.id,
            trackingInfo.locationLatLng,
            trackingInfo.plugTypesArray,
            trackingInfo.plugScoreExists,
            trackingInfo.pwpsExists,
            null
        )
}
