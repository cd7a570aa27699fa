/*
 * Runs the screen for reporting a review summary. initialize copies the starting parameters into
 * the main state and keeps the id and component key in fields. Comment and reason edits then
 * change that state, and the submit handler sends the report to the repository. After a successful
 * send it tracks an analytics event and emits Finish; any failure shows an error dialog instead.
 * Call initialize before submitting, because until then the id is -1.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RsaiFlagSubmitted
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.appconfig.ReviewSummaryReportType
import com.quaderix.plugshare.core.data.model.review.ReviewSummaryReportRequest
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.RsaiFlagSubmittedEvent
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReportReviewSummaryViewModelImpl(
    private val stringProvider: StringProvider,
    private val reviewRepository: ReviewRepository,
    private val appConfig: AppConfig,
    private val userController: CognitoUserController,
) : ViewModel(), ReportReviewSummaryViewModel {

    /**
     * Holds the main state plus any queued one-shot events. Every change here goes through
     * updateMainState or addEvent.
     */
    override val viewState: MutableStateFlow<ViewState<ReviewSummaryMainState, ReviewSummaryEvent>> = MutableStateFlow(
        ViewState(
            mainState = ReviewSummaryMainState()
        )
    )

    /**
     * Stays -1 and "" until initialize runs, and onSubmitClick sends whatever is here.
     */
    private var reviewSummaryId: Int = -1
    private var rsaiComponent: String = ""

    /**
     * The exception's details are not used; every failure shows the same general network-error
     * dialog.
     */
    private fun handleError(exception: Exception) {
        viewState.addEvent(
            ReviewSummaryEvent.ShowDialogEvent(
                ShowDialogEventConfig(
                    title = stringProvider.getString(R.string.general_error),
                    message = stringProvider.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request)
                )
            )
        )
    }

    /**
     * If function returns null, the main state is left as it is, but the event is still added.
     * MutableStateFlow.update may rerun its lambda when another update races it, so function
     * should have no side effects.
     */
    private fun updateMainState(
        event: ReviewSummaryEvent? = null,
        function: ReviewSummaryMainState.() -> ReviewSummaryMainState?,
    ) {
        viewState.update { currentViewState ->
            var state = currentViewState
            val mainState = state.mainState
            // When the main state is of any other type, nothing changes and the event is dropped.
            if (mainState is ReviewSummaryMainState) {
                function(mainState)?.let { newMainState ->
                    state = state.update(newMainState)
                }
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
            state
        }
    }

    override fun initialize(startingParameters: ReportReviewSummaryStartingParameters) {
        reviewSummaryId = startingParameters.reviewSummaryId
        rsaiComponent = startingParameters.rsaiComponent
        // The "OTHER" type is kept off the list because onSubmitClick uses it as the fallback when
        // no reason is picked.
        val reportTypes = appConfig.reviewSummaryReportTypes.filter { it.id != "OTHER" }
        
        updateMainState {
            copy(
                locationName = startingParameters.locationName,
                address = startingParameters.address,
                drivingDistance = startingParameters.drivingDistance,
                reasons = reportTypes
            )
        }
    }

    /**
     * Leaving by back press reports the outcome as unsuccessful.
     */
    override fun onBackPressed() {
        viewState.addEvent(ReviewSummaryEvent.Finish(isReportSuccessful = false))
    }

    override fun onCommentChanged(comment: String) {
        updateMainState {
            copy(commentText = comment)
        }
    }

    override fun onReasonSelected(reason: ReviewSummaryReportType) {
        updateMainState {
            copy(selectedReason = reason)
        }
    }

    /**
     * The comment passed in is what gets sent, not commentText from state. The cast assumes the
     * main state is ReviewSummaryMainState.
     */
    override fun onSubmitClick(comment: String) {
        val currentState = viewState.value.mainState as ReviewSummaryMainState
        if (!currentState.isSubmitEnabled) return

        // With no reason selected (for example, only a comment typed), the report goes out as
        // "OTHER".
        val reasonId = currentState.selectedReason?.id ?: "OTHER"

        viewModelScope.launch {
            try {
                updateMainState {
                    copy(isBusy = true)
                }
                val request = ReviewSummaryReportRequest(
                    reportType = reasonId,
                    userId = userController.user?.id,
                    comment = comment.ifBlank { null }
                )
                // If this throws, tracking and Finish are skipped, and the catch block clears
                // isBusy.
                reviewRepository.reportReviewSummary(reviewSummaryId, request)
                
                // Any other component string, including an empty one, is tracked as SUMMARY.
                val component = if (rsaiComponent == RsaiFlagSubmitted.RsaiComponent.KEY_POINTS.value) {
                    RsaiFlagSubmitted.RsaiComponent.KEY_POINTS
                } else {
                    RsaiFlagSubmitted.RsaiComponent.SUMMARY
                }
                // Any reason id besides these two, such as another type from the app config, is
                // tracked as OTHER.
                val mappedFlagType = when (reasonId) {
                    "SUMMARY_INACCURATE" -> RsaiFlagSubmitted.RsaiFlagType.SUMMARY_INACCURATE
                    "SUMMARY_OFFENSIVE" -> RsaiFlagSubmitted.RsaiFlagType.SUMMARY_OFFENSIVE
                    else -> RsaiFlagSubmitted.RsaiFlagType.OTHER
                }
                // Tracking runs only after the repository call has returned.
                Monitoring.track(
                    RsaiFlagSubmittedEvent(
                        rsaiComponent = component,
                        rsaiFlagType = mappedFlagType
                    )
                )

                // The Finish event goes out in the same atomic update that clears isBusy.
                updateMainState(ReviewSummaryEvent.Finish(isReportSuccessful = true)) {
                    copy(isBusy = false)
                }
            } catch (e: Exception) {
                // isBusy is cleared before the dialog is queued, so the screen is usable again
                // when the error appears.
                updateMainState {
                    copy(isBusy = false)
                }
                handleError(e)
            }
        }
    }
}
