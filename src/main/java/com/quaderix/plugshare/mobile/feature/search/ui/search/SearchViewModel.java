package com.quaderix.plugshare.mobile.feature.search.ui.search;

import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.core.data.model.SearchResult;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract for the search screen. The view collects getViewState and forwards lifecycle calls and
 * user actions here.
 */
public interface SearchViewModel {

    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    /**
     * startingSearch may be null when the screen opens without a query.
     */
    void initialize(@NotNull SearchStartingParameters startingParameters, @Nullable String startingSearch);

    void onResume();

    void onPause();

    void search(@Nullable String query);

    void retrySearch();

    void cancelSearch();

    void onCurrentLocationClicked();

    void onSearchResultClick(@NotNull SearchResult result);

    void adLoadFailed();

    void closeAd();
}
