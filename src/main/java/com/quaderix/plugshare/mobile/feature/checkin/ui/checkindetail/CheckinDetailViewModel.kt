package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.review.Review
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the check-in detail screen. Screen state and one-off events come together through
 * the single flow from getViewState.
 */
interface CheckinDetailViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun initialize(reviewToDisplay: Review, currentLocation: PSLocation)

    fun handleShowUserProfile()

    fun handleSendMessage()

    fun handleDeleteClicked(): Boolean

    fun handleEditClicked(): Boolean

    fun handleHelpfulCheckBoxClicked(isChecked: Boolean): Boolean

    fun onReviewEdited(editedReview: Review)

    fun deleteCheckin()
}
