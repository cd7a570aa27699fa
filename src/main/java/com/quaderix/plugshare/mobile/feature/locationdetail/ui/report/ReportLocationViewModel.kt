package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Screen state and events come through getViewState; the other methods report user actions.
 */
interface ReportLocationViewModel {
    fun initialize(parameters: ReportLocationStartingParameters)

    fun afterReportIssueTextChanged(text: String)

    fun onBackPressed()

    fun onProblemCategorySelected(problemCategory: ProblemCategory)

    /**
     * The text is passed again at submit time, apart from the edits sent to
     * afterReportIssueTextChanged.
     */
    fun onSubmitClick(regardingText: String)

    val viewState: StateFlow<ViewState<MainState, Event>>
}
