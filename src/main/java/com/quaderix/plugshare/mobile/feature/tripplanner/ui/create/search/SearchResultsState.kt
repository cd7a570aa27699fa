package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

/**
 * Enumerates the possible states for search results display.
 * This sealed interface helps manage different states like Results, Empty, or Error.
 */
sealed interface SearchResultsState {

    /**
     * Represents the state where search results are available.
     * @param places A list of [PlaceResultItem] representing the search results.
     */
    data class Results(val places: List<PlaceResultItem> = emptyList()) : SearchResultsState

    /**
     * Represents the state where no search results are found.
     */
    data object Empty : SearchResultsState

    /**
     * Represents the state where an error has occurred during the search operation.
     */
    data object Error : SearchResultsState
}
