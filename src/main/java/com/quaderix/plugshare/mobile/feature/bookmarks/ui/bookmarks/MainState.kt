package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks

import com.quaderix.plugshare.mobile.feature.bookmarks.model.LocationListItem

/**
 * Represents the UI state of the bookmarks list.
 */
data class MainState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isLastPage: Boolean = false,
    val listItems: List<LocationListItem> = emptyList(),
    val emptyState: EmptyState = EmptyState(),
    val isColorBlindModeEnabled: Boolean = false,
)
