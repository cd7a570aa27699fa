/*
 * Backs a sheet for reporting a problem with a location. initialize seeds the state with the
 * location name and a sorted list of problem categories. The user callbacks then record the chosen
 * category, clear or set validation errors and recolor the text box. onSubmitClick validates the
 * input, then tracks the tap and sends the report through the repository in a coroutine. All
 * screen state sits in one MutableStateFlow of ViewState, which changes through the
 * compare-and-set helper updateMainState or through addEvent. initialize must run before a
 * submission, because trackingInfo is lateinit.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.feature.locationdetail.domain.model.report.LocationReportType
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.ReportSubmitTappedEvent
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.quaderix.plugshare.core.app.R as CoreR
import com.quaderix.plugshare.mobile.framework.ui.R as FrameworkUiR

class ReportLocationViewModelImpl(
    private val stringProvider: StringProvider,
    private val locationDetailRepository: LocationDetailRepository,
    private val userController: CognitoUserController
) : ViewModel(), ReportLocationViewModel {

    /**
     * Set only by initialize. If it is read earlier inside the submit coroutine, the
     * UninitializedPropertyAccessException is caught there and shown as the generic error dialog.
     */
    private lateinit var trackingInfo: LocationTrackingInfo

    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(ViewState(MainState()))

    override fun initialize(startingParameters: ReportLocationStartingParameters) {
        trackingInfo = startingParameters.trackingInfo

        // The description title starts as the "required" variant, because no category has been
        // chosen yet.
        updateMainState {
            it.copy(
                reportSheetVmo = ReportSheetVmo(
                    locationName = startingParameters.locationName,
                    problemCategories = mapLocationReportTypes(),
                    problemDescriptionTitleResId = R.string.ldv__report_location_problem_description_required_title
                )
            )
        }
    }

    /**
     * Map problem categories to strings. Assumes the OTHER category is to be sorted at the bottom.
     */
    @VisibleForTesting
    internal fun mapLocationReportTypes(): List<ProblemCategory> {
        // OTHER is built apart from the rest so it always comes last, whatever its text sorts to.
        // For example, descriptions "Zeta", "Alpha" and OTHER as "Another" come out as Alpha,
        // Zeta, Another.
        val otherProblemCategory = ProblemCategory(LocationReportType.OTHER, stringProvider.getString(LocationReportType.OTHER.descriptionStringRes))
        return LocationReportType.entries
            .filterNot { it == LocationReportType.OTHER } // Filter out the OTHER type
            .map { ProblemCategory(it, stringProvider.getString(it.descriptionStringRes)) }
            .sortedBy { it.description } // Sort by description for the rest
            .plus(otherProblemCategory) // Add the OTHER problem category at the end
    }

    override fun onBackPressed() {
        // Emits Finish(false), as opposed to the Finish(true) that follows a successful
        // submission.
        viewState.addEvent(Event.Finish(false))
    }


    /**
     * Stays null until the user picks a category. A null value makes onSubmitClick show the
     * category error instead of submitting.
     */
    @VisibleForTesting
    internal var selectedProblemCategory: ProblemCategory? = null

    override fun onProblemCategorySelected(selectedProblemCategory: ProblemCategory) {
        this.selectedProblemCategory = selectedProblemCategory

        // Choosing a category clears both errors and swaps the title to match whether a
        // description is now needed.
        updateMainState {
            it.copy(
                reportSheetVmo = it.reportSheetVmo.copy(
                    descriptionError = null,
                    problemDescriptionTitleResId = if (isDescriptionRequiredForCategory(selectedProblemCategory)) {
                        R.string.ldv__report_location_problem_description_required_title
                    } else {
                        R.string.ldv__report_location_problem_description_optional_title
                    },
                    problemCategoryError = null
                )
            )
        }
    }

    @VisibleForTesting
    internal fun isDescriptionRequiredForCategory(selectedProblemCategory: ProblemCategory): Boolean {
        // Only OTHER and PRICING_INCORRECT make the description mandatory. Every other type lets a
        // blank message through.
        return selectedProblemCategory.type == LocationReportType.OTHER ||
               selectedProblemCategory.type == LocationReportType.PRICING_INCORRECT
    }

    override fun afterReportIssueTextChanged(message: String) {
        updateMainState {
            // The stroke turns red from 4975 characters up. For example, 4974 characters keep the
            // normal stroke and 4975 turn it red.
            val messageStrokeColor = if (message.length >= 4975) {
                CoreR.color.red
            } else {
                CoreR.color.color_edit_text_box_stroke
            }

            it.copy(
                boxBorderColorResId = messageStrokeColor,
                reportSheetVmo = if (message.isBlank()) {
                    it.reportSheetVmo
                } else {
                    it.reportSheetVmo.copy(descriptionError = null)
                }
            )
        }
    }

    override fun onSubmitClick(message: String) {
        // Taking a local copy lets the compiler smart-cast it to non-null, and the coroutine below
        // keeps the category chosen at tap time.
        val problemCategory = selectedProblemCategory

        // Ignores taps while a previous submission still has isBusy set.
        if (viewState.value.mainState.isBusy) return

        when {
            // Validation runs in order: a missing category is reported first, and the description
            // is checked only once a category exists.
            problemCategory == null -> {
                updateMainState {
                    it.copy(
                        reportSheetVmo = it.reportSheetVmo.copy(
                            problemCategoryError = stringProvider.getString(R.string.ldv__report_location_problem_category_error)
                        )
                    )
                }
            }
            // If description is required for the selected category and the message is blank
            isDescriptionRequiredForCategory(problemCategory) && message.isBlank() -> {
                updateMainState {
                    it.copy(
                        reportSheetVmo = it.reportSheetVmo.copy(
                            descriptionError = stringProvider.getString(R.string.ldv__report_location_problem_description_required_error)
                        )
                    )
                }
            }
            else -> {
                // Otherwise, proceed with submission
                viewModelScope.launch {
                    try {
                        // Copying the lateinit property into a local means the rest of the block
                        // reads one fixed value.
                        val trackingInfo =  trackingInfo

                        Monitoring.track(
                            ReportSubmitTappedEvent(
                                trackingInfo = trackingInfo
                            )
                        )
                        // isBusy is reset on both the success path and the error path. This
                        // keeps the form from staying stuck in its submitting state.
                        updateMainState {
                            // isBusy is set after the tracking call and before the network
                            // request.
                            it.copy(
                                isBusy = true
                            )
                        }

                        // The ID may be null when no user is signed in, and it is passed on as is.
                        val userId = userController.user?.id

                        // Any exception from the submission skips the Finish(true) update below
                        // and lands in the catch block.
                        locationDetailRepository.submitReport(
                            locationID = trackingInfo.id,
                            reportType = problemCategory.type.id,
                            comment = message,
                            userId = userId
                        )

                        // Finish(true) and clearing isBusy happen in one atomic update, so
                        // no observer sees one without the other.
                        updateMainState(event = Event.Finish(true)) {
                            it.copy(
                                isBusy = false
                            )
                        }
                    } catch (e: Exception) {
                        // Clearing isBusy before the dialog lets the user retry after the error.
                        updateMainState {
                            it.copy(
                                isBusy = false
                            )
                        }

                        handleError(e)
                    }
                }
            }
        }
    }

    /**
     * Atomically applies [function] to the current main state and optionally queues [event].
     */
    private fun updateMainState(event: Event? = null, function: (MainState) -> MainState?) {
        // Loops until compareAndSet succeeds. If another update changed the flow in between,
        // function runs again on the fresh value, so function must be safe to repeat.
        val viewState = viewState
        while (true) {
            val value = viewState.value
            var state = value
            val mainState = state.mainState
            // If the main state is not a MainState, the value is written back unchanged and no
            // event is added.
            if (mainState is MainState) {
                val newMainState = function(mainState)
                // A null result from function leaves the main state as is, but the event is still
                // queued.
                if (newMainState != null) {
                    state = state.update(newMainState)
                }
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
            // Succeeds only if no other writer replaced the value since it was read. Otherwise the
            // loop retries with the newer state.
            if (viewState.compareAndSet(value, state)) {
                return
            }
        }
    }

    /**
     * The exception itself is not inspected. Every failure shows the same general error title and
     * the same network-request message.
     */
    private fun handleError(e: Exception) {
        viewState.addEvent(
            Event.ShowDialogEvent(
                ShowDialogEventConfig(
                    title = stringProvider.getString(FrameworkUiR.string.general_error),
                    message = stringProvider.getString(CoreR.string.general_error_network_request)
                )
            )
        )
    }
}
