/*
 * Immutable search screen state: busy and searching flags, the current query, the current-location
 * option, results and colour-blind mode.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

data class MainState(
    val isBusy: Boolean = false,
    val query: String? = null,
    val isShowCurrentLocation: Boolean = false,
    val isSearching: Boolean = false,
    val searchResults: SearchResultsState = SearchResultsState.Normal(),
    val colorBlindModeEnabled: Boolean = false,
)
