package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Screen state and events come through getViewState; the other methods report user actions.
 */
public interface ReportLocationViewModel {
    void initialize(@NotNull ReportLocationStartingParameters parameters);

    void afterReportIssueTextChanged(@NotNull String text);

    void onBackPressed();

    void onProblemCategorySelected(@NotNull ProblemCategory problemCategory);

    /**
     * The text is passed again at submit time, apart from the edits sent to
     * afterReportIssueTextChanged.
     */
    void onSubmitClick(@NotNull String regardingText);

    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();
}
