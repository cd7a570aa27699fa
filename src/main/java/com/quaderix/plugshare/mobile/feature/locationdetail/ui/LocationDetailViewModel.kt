package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Intent
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AddPhotoTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RsaiFlagTapped
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract between the Location Details screen and its state holder. Most methods only request
 * navigation or report a user action, and their effects reach the screen through viewState.
 */
internal interface LocationDetailViewModel {
    /**
     * StateFlow always holds a value, so a new collector gets the latest state at once. Values
     * that are equal to the current one are not emitted again.
     */
    val viewState: StateFlow<ViewState<MainState, Event>>

    /**
     * Initializes the location with provided ID
     */
    fun init(locationId: Int, selectedCheckinId: String? = null)

    /**
     * Notifies the ViewModel that Location Details screen is resumed
     */
    fun onResume()

    /**
     * Reports a tap on the bookmark control.
     */
    fun onBookmarkClick()

    /**
     * Requests to launch Check In screen
     */
    fun checkIn(placement: CheckInButtonPlacement)

    /**
     * Requests to launch Check Out screen
     */
    fun checkOut(placement: CheckInButtonPlacement)

    /**
     * Requests to open Directions to this location
     */
    fun openDirections()

    /** Dials the location's phone number. */
    fun callLocation()

    /** Opens the location's web page. */
    fun openWebsite()

    /**
     * Requests to message the owner of this location
     */
    fun messageOwner()

    /**
     * Requests to open Share sheet for this location
     */
    fun shareLocation()

    /**
     * Requests to launch Edit Location screen
     */
    fun editLocation()

    /**
     * Requests to open Add Photo screen
     */
    fun addPhoto(source: AddPhotoTapped.AddPhotoSource)

    /**
     * Requests to open Photo Gallery for this location
     * @param selectedIndex the position of the photo in the gallery that should be
     * initially selected. If not provided, selection is not forced.
     */
    fun viewPhotoGallery(selectedIndex: Int = -1)

    /**
     * Requests to open Photo Details for this location
     */
    fun viewPhotoDetails(photoId: String)

    /**
     * Requests to open Nearby Locations screen
     */
    fun viewNearbyLocations()

    /**
     * Requests to open Check Ins screen for this location
     */
    fun viewAllCheckins()

    /**
     * Requests to open Chargers screen for this location
     */
    fun viewChargers()


    /**
     * Requests to open Send Feedback screen
     */
    fun shareFeedback()

    /**
     * Closes the Location Details
     */
    fun goBack()

    /**
     * Handles result from launching Sign In screen
     */
    fun handleSignInResult(resultCode: Int)

    /**
     * Handles result from launching Check In screen
     */
    fun handleCheckInResult(resultCode: Int, data: Intent?)

    /**
     * Handles result from launching notification prompt
     */
    fun handleNotificationPromptResult(resultCode: Int)

    /**
     * Handles result from launching Add Photo screen
     */
    fun handleAddPhotoResult(resultCode: Int)

    /**
     * Handles the alert action for the loaded location.
     */
    fun alertLocation()

    /**
     * Handles a click on a Checkin item from the recent checkins list
     */
    fun onRecentCheckinClicked(checkinId: Int)

    fun onSponsorMessageClicked()

    fun onCostSectionShowMoreClicked()

    fun onHoursSectionShowMoreClicked()

    fun onLocationAccuracyReported()

    /**
     * isSuccessful carries the outcome of the report flow started by reportLocation.
     */
    fun onReportLocationFinished(isSuccessful: Boolean)

    /**
     * isSuccessful carries the outcome of the flow started by reportReviewSummary.
     */
    fun onReportReviewSummaryFinished(isSuccessful: Boolean)

    fun onAmenitySectionShowMoreClicked()

    fun onParkingSectionShowMoreClicked()

    fun onRsaiKeypointsShowMoreClicked()

    fun onDescriptionSectionShowMoreClicked()

    fun onParkingDetailsSectionShowMoreClicked()

    fun onParkingLevelSectionShowMoreClicked()

    fun reportLocation()

    fun reportReviewSummary(component: RsaiFlagTapped.RsaiComponent)

    /**
     * Applies a reaction to the given check-in item and returns a Boolean result to the caller.
     */
    fun addReviewReaction(checkinItem: CheckinListItemVmo, reaction: ReviewReactionType) : Boolean

    /**
     * Removes the given reaction type from the check-in item and returns a Boolean result to the
     * caller.
     */
    fun removeReviewReaction(checkinItem: CheckinListItemVmo, reactionType: ReviewReactionType) : Boolean

    fun payWithPlugShare()

    fun checkInSuccessfully()

    fun checkInWaiting()

    fun closeFirstAd()

    fun closeSecondAd()

    fun locationAccuracyYesClicked()

    fun locationAccuracyNoClicked()

    fun checkInCouldNotCharge()

    fun checkInChargingNow()

    fun checkInComment()

    fun viewMyActivity()

    fun handleMutateLocationResult(resultCode: Int)

    /**
     * Records whether the cost section needs a Show More control. Pairs with
     * onCostSectionShowMoreClicked; the other set…Expandable methods pair with their sections the
     * same way.
     */
    fun setCostSectionExpandable(isExpandable: Boolean)

    fun setParkingLevelSectionExpandable(isExpandable: Boolean)

    fun setParkingDetailsSectionExpandable(isExpandable: Boolean)

    fun setParkingSectionExpandable(isExpandable: Boolean)

    fun setHoursSectionExpandable(isExpandable: Boolean)

    fun setDescriptionSectionExpandable(isExpandable: Boolean)

    fun plugScoreTapped()

    fun userRequestedPwps()

    fun openCallOutInfo(callOut: CallOutTagVmo)

    fun userClosedRequestPwpsDialog()

    fun closeCheckInTooltip()
}
