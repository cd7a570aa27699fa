package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

/**
 * Holds the overall state of the main search screen.
 */
data class MainState(
    val isShowCurrentLocation: Boolean = false,
    val isSearching: Boolean = false,
    val searchResults: SearchResultsState = SearchResultsState.Results(), // Start with an empty search result set
    val isBusy: Boolean = false, // Flag for the busy state
)
