package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report;

import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.core.data.model.appconfig.ReviewSummaryReportType;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface ReportReviewSummaryViewModel {

    @NotNull
    StateFlow<ViewState<ReviewSummaryMainState, ReviewSummaryEvent>> getViewState();

    void initialize(@NotNull ReportReviewSummaryStartingParameters parameters);

    /**
     * The reason is one of the ReviewSummaryReportType values from app config.
     */
    void onReasonSelected(@NotNull ReviewSummaryReportType reason);

    void onCommentChanged(@NotNull String comment);

    /**
     * The comment is passed again on submit, separate from the running updates sent to
     * onCommentChanged.
     */
    void onSubmitClick(@NotNull String comment);

    void onBackPressed();
}
