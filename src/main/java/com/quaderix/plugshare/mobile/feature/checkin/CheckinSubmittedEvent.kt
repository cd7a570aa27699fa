/*
 * Reports a submitted check-in to Amplitude, Braze and Firebase Analytics, each in its own shape.
 * The check-in type is translated twice, into an Amplitude enum and into a Braze label, and the
 * tracking info supplies the location, network and plug details. All payloads are computed once in
 * property initializers in declaration order. The helper values above must therefore stay above
 * the payloads that read them.
 */
package com.quaderix.plugshare.mobile.feature.checkin

import com.quaderix.plugshare.core.app.constants.CheckinButtonPlacement
import com.quaderix.plugshare.core.app.constants.CheckinType
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ReviewSubmittedFromReviewFlow
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckinTrackingInfo
import java.io.Serializable

class CheckinSubmittedEvent(checkinType: CheckinType,
                            val trackingInfo: CheckinTrackingInfo)
    : MonitoringEvent,
    AmplitudeMonitoringProvider.Event,
    BrazeMonitoringProvider.Event,
    FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * 1, 2 and 3 become public, restricted and private access, and any other code falls to
     * UNKNOWN.
     */
    private val locationAccessType = when (trackingInfo.locationAccessType) {
        1 -> ReviewSubmittedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS
        2 -> ReviewSubmittedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS
        3 -> ReviewSubmittedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS
        else -> ReviewSubmittedFromReviewFlow.LocationAccessType.UNKNOWN
    }

    /**
     * There is no else branch, so the when must cover every CheckinType. A new constant fails
     * compilation here and in brazeRatingType until it is mapped. CHARGED_SUCCESSFULLY maps to the
     * could-charge value.
     */
    private val amplitudeCheckinType = when (checkinType) {
        CheckinType.CHARGING_NOW -> ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_CHARGINGNOW
        CheckinType.WAITING -> ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_WAITING
        CheckinType.CHARGED_SUCCESSFULLY -> ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_COULDCHARGE
        CheckinType.COULD_NOT_CHARGE -> ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_COULDNOTCHARGE
        CheckinType.COMMENT -> ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_COMMENT
    }

    /**
     * Readable labels sent as the Braze rating type. COMMENT, for example, becomes comment only.
     */
    private val brazeRatingType = when (checkinType) {
        CheckinType.CHARGING_NOW -> "charging now"
        CheckinType.WAITING -> "waiting"
        CheckinType.CHARGED_SUCCESSFULLY -> "charged successfully"
        CheckinType.COULD_NOT_CHARGE -> "could not charge"
        CheckinType.COMMENT -> "comment only"
    }

    override val amplitudeEvent = ReviewSubmittedFromReviewFlow(
        amenityTypes = trackingInfo.amenityTypes,
        checkinButtonPlacement = when (trackingInfo.checkinButtonPlacement) {
                CheckinButtonPlacement.PRIMARY -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.PRIMARY_ACTION_BUTTON
                CheckinButtonPlacement.WITHIN_REVIEWS_SECTION -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION
                CheckinButtonPlacement.WITHIN_RECENTLY_VIEWED -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.WITHIN_RECENTLY_VIEWED
                CheckinButtonPlacement.OTHER -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.OTHER
                CheckinButtonPlacement.MAP_CARD -> ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.MAP_CARD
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

    override val brazeName = "checkin_submitted"
    /**
     * Values must be Serializable, so the location ID is converted with toString. The keys contain
     * spaces and are sent exactly as written.
     */
    override val brazeParams: Map<String, Serializable> = mapOf(
        "rating type" to brazeRatingType,
        "network name" to trackingInfo.cpoNetwork,
        "location ID" to trackingInfo.locationId.toString()
    )

    override val firebaseAnalyticsName = "checkin"
    /**
     * Firebase gets a single parameter, the location ID as a string under the location_name key.
     */
    override val firebaseAnalyticsParams: Map<String, String> = mapOf(
        "location_name" to trackingInfo.locationId.toString()
    )
}
