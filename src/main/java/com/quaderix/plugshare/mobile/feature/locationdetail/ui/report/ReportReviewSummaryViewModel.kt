package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.appconfig.ReviewSummaryReportType
import kotlinx.coroutines.flow.StateFlow

interface ReportReviewSummaryViewModel {
    val viewState: StateFlow<ViewState<ReviewSummaryMainState, ReviewSummaryEvent>>

    fun initialize(parameters: ReportReviewSummaryStartingParameters)

    /**
     * The reason is one of the ReviewSummaryReportType values from app config.
     */
    fun onReasonSelected(reason: ReviewSummaryReportType)

    fun onCommentChanged(comment: String)

    /**
     * The comment is passed again on submit, separate from the running updates sent to
     * onCommentChanged.
     */
    fun onSubmitClick(comment: String)

    fun onBackPressed()
}
