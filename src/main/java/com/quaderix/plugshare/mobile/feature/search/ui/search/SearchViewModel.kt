package com.quaderix.plugshare.mobile.feature.search.ui.search

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.SearchResult
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the search screen. The view collects getViewState and forwards lifecycle calls and
 * user actions here.
 */
interface SearchViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    /**
     * startingSearch may be null when the screen opens without a query.
     */
    fun initialize(startingParameters: SearchStartingParameters, startingSearch: String?)

    fun onResume()

    fun onPause()

    fun search(query: String?)

    fun retrySearch()

    fun cancelSearch()

    fun onCurrentLocationClicked()

    fun onSearchResultClick(result: SearchResult)

    fun adLoadFailed()

    fun closeAd()
}
