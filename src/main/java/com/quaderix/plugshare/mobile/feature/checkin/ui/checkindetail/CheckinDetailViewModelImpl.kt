/*
 * Backs a check-in detail screen. initialize stores the review and location and maps them into
 * toolbar, user-info and detail view objects held in one state flow. Every later handler reads
 * those two lateinit fields, so initialize must run first. User actions become one-off events
 * queued on the view state (dialogs, snackbars, navigation, activity results) rather than being
 * performed here. Deleting and toggling the helpful reaction call the review repository in
 * coroutines on the view model scope, and edits and reaction changes post an activity result
 * carrying the current review.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.StructuredQuestionsVariant
import com.quaderix.plugshare.mobile.feature.checkin.R
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CheckinDetailViewModelImpl(
    private val userController: CognitoUserController,
    internal val checkinDetailMapper: CheckinDetailMapper,
    internal val reviewRepository: ReviewRepository,
    internal val remoteConfigProvider: RemoteConfigProvider,
    internal val stringProvider: StringProvider
) : ViewModel(), CheckinDetailViewModel {

    /**
     * Holds both the screen's MainState and its pending one-off events; it starts from a default
     * MainState until initialize fills it.
     */
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> =
        MutableStateFlow(ViewState(MainState()))

    /**
     * Set by initialize and replaced by onReviewEdited; reading it earlier throws
     * UninitializedPropertyAccessException. The helpful handler changes its reaction counts in
     * place.
     */
    internal lateinit var review: Review
    internal lateinit var psLocation: PSLocation

    // Applies the given change to the current main state and optionally queues an event.
    private fun updateMainState(event: Event? = null, function: MainState.() -> MainState?) {
        // MutableStateFlow.update may rerun this block when another writer races it, so the change
        // function should only build a new state. If it returns null the state is kept, but the
        // event is still added.
        viewState.update { current ->
            var state = current
            val mainState = state.mainState
            // When the flow holds no MainState, both the change and the event are dropped.
            if (mainState is MainState) {
                mainState.function()?.let { state = state.update(it) }
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
            state
        }
    }

    /**
     * Builds the prefix plus the location name, then, for a non-blank comment, the comment in
     * quotes cut to 70 characters, and ends with two newlines. A 100-character comment gives its
     * first 70 characters plus "...". A comment of exactly 70 characters takes the else branch but
     * gets no "..." because it is not longer than 70.
     */
    @VisibleForTesting
    internal fun buildCheckinReplyMessage(): String {
        val builder =
            StringBuilder(stringProvider.getString(R.string.checkin_message_prefix))
        builder.append(psLocation.name)
        if (!review.comment.isNullOrBlank()) {
            builder.append("\n\n\"")
            if (review.comment!!.length < 70) {
                builder.append(review.comment)
            } else {
                builder.append(review.comment!!.substring(0, 70))
                if (review.comment!!.length > 70) {
                    builder.append("...")
                }
            }
            builder.append("\"")
        }
        builder.append("\n\n")
        return builder.toString()
    }

    override fun deleteCheckin() {
        viewModelScope.launch {
            // isBusy is reset below after both success and failure, so the try must not return
            // early.
            updateMainState { copy(isBusy = true) }

            try {
                // If this throws, neither the result nor the finish event is queued; only the
                // snackbar is shown.
                reviewRepository.deleteReview(review.id)

                // The result carries action code 102 and the deleted review. It is queued before
                // the finish event so the result is set before the activity closes.
                Intent().let { intent ->
                    intent.putExtra("KEY_ACTION", 102)
                    intent.putExtra("review", review)

                    viewState.addEvent(Event.SetActivityResultEvent(Activity.RESULT_OK, intent))
                }
                viewState.addEvent(Event.FinishActivityEvent())
            } catch (e: Exception) {
                Log.e(TAG, "deleteCheckin: $e", e)
                viewState.addEvent(
                    Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                            message = stringProvider.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request),
                            -1
                        )
                    )
                )
            }

            // Runs after both the success and the failure path, so the busy state never stays set
            // after the coroutine ends normally.
            updateMainState { copy(isBusy = false) }
        }
    }

    /**
     * Only asks for confirmation; the removal itself happens in deleteCheckin.
     */
    override fun handleDeleteClicked(): Boolean {
        viewState.addEvent(Event.ShowDeleteCheckinConfirmationDialog())
        return true
    }

    override fun handleEditClicked(): Boolean {
        viewState.addEvent(
            Event.ShowEditCheckinEvent(review, psLocation)
        )
        return true
    }

    /**
     * Guests get a sign-in prompt, and the review's own author gets false with no event. When both
     * user ids are null the comparison also matches. Otherwise the method returns isChecked at
     * once, before the network call finishes.
     */
    override fun handleHelpfulCheckBoxClicked(isChecked: Boolean): Boolean {
        if (!userController.isSignedIn()) {
            viewState.addEvent(Event.ShowSignInEvent())
            return false
        } else if (userController.user?.id == review.user?.id) {
            return false
        }

        viewModelScope.launch {
            // Send the review reaction change.
            try {
                if (isChecked) {
                    reviewRepository.addReviewReaction(
                        review.id, ReviewReactionType.HELPFUL
                    )
                    // The local count changes only after the repository call returns. A missing
                    // count is treated as 0, so the first helpful mark gives 1.
                    review.reviewReactionCounts[ReviewReactionType.HELPFUL] =
                        (review.reviewReactionCounts[ReviewReactionType.HELPFUL] ?: 0) + 1
                } else {
                    reviewRepository.removeReviewReaction(
                        review.id, ReviewReactionType.HELPFUL
                    )
                    // On removal a count of 3 becomes 2, while a missing count stays null.
                    review.reviewReactionCounts[ReviewReactionType.HELPFUL] =
                        review.reviewReactionCounts[ReviewReactionType.HELPFUL]?.minus(1)
                }
            } catch (e: Exception) {
                Log.e(TAG, "handleHelpfulCheckBoxClicked: $e")
                viewState.addEvent(
                    Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                            message = stringProvider.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request),
                            -1
                        )
                    )
                )
            }

            // Recalculate the check-in details view model object.
            updateMainState {
                // Rebuilt after both success and failure so the view shows the local counts.
                // showLayout2 is true for any variant other than BASELINE or UNSPECIFIED.
                copy(
                    checkinDetailVmo = checkinDetailMapper.toCheckinDetailVmo(
                        review = review,
                        stations = psLocation.stations,
                        showLayout2 = (
                            remoteConfigProvider.checkinPh2Configuration != StructuredQuestionsVariant.BASELINE &&
                                remoteConfigProvider.checkinPh2Configuration != StructuredQuestionsVariant.UNSPECIFIED)
                    )
                )
            }

            // Posted even when the request failed, carrying action code 101 and the review as it
            // now stands.
            Intent().let { intent ->
                intent.putExtra("KEY_ACTION", 101)
                intent.putExtra("review", review)

                viewState.addEvent(Event.SetActivityResultEvent(Activity.RESULT_OK, intent))
            }
        }
        return isChecked
    }

    override fun handleSendMessage() {
        // With messaging disabled, only a snackbar is shown and no message is prepared.
        if (!remoteConfigProvider.featureMessagingEnabled()) {
            val snackbarConfig = ShowSnackBarEventConfig(
                message = stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.notice_messaging_disabled),
                -1
            )
            viewState.addEvent(Event.ShowSnackBarEvent(snackbarConfig))
            return
        }

        if (userController.isUserEmailVerified()) {
            // Throws NullPointerException if the review has no user.
            val selectedUser = review.user!!
            val message = buildCheckinReplyMessage()

            viewState.addEvent(
                Event.SendMessageEvent(recipient = selectedUser, message = message)
            )
        } else {
            // Unverified users are asked to confirm their email instead of being sent to
            // messaging.
            viewState.addEvent(Event.ShowRequireEmailConfirmationDialog())
        }
    }

    override fun handleShowUserProfile() {
        val user = review.user
        // A missing or deleted author produces no event, so the tap does nothing.
        if (user != null && !user.isDeleted) {
            viewState.addEvent(Event.ShowProfileEvent(user))
        }
    }

    /**
     * Must be called before any other method, because the handlers read the fields set here. The
     * toolbar and user info are built only here and are never refreshed later.
     */
    override fun initialize(review: Review, psLocation: PSLocation) {
        this.review = review
        this.psLocation = psLocation

        updateMainState {
            copy(
                toolbarVmo = checkinDetailMapper.toToolbarVmo(
                    review = review, psLocation = psLocation
                ),
                userInfo = checkinDetailMapper.toUserInfoVmo(review),
                checkinDetailVmo = checkinDetailMapper.toCheckinDetailVmo(
                    review = review,
                    stations = psLocation.stations,
                    showLayout2 = (
                        remoteConfigProvider.checkinPh2Configuration != StructuredQuestionsVariant.BASELINE &&
                            remoteConfigProvider.checkinPh2Configuration != StructuredQuestionsVariant.UNSPECIFIED)
                )
            )
        }
    }

    /**
     * Reuses the psLocation from initialize and rebuilds only the detail view object. It then
     * posts the same action 101 result as a reaction change.
     */
    override fun onReviewEdited(review: Review) {
        this.review = review
        updateMainState {
            copy(
                checkinDetailVmo = checkinDetailMapper.toCheckinDetailVmo(
                    review = review,
                    stations = psLocation.stations,
                    showLayout2 = (
                        remoteConfigProvider.checkinPh2Configuration != StructuredQuestionsVariant.BASELINE &&
                            remoteConfigProvider.checkinPh2Configuration != StructuredQuestionsVariant.UNSPECIFIED)
                )
            )
        }

        Intent().let { intent ->
            intent.putExtra("KEY_ACTION", 101)
            intent.putExtra("review", review)

            viewState.addEvent(Event.SetActivityResultEvent(Activity.RESULT_OK, intent))
        }
    }
}
