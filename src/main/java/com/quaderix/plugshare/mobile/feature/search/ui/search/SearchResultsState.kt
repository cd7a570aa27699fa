/*
 * States of the search result list: empty, error, or a normal list with a flag that controls ads.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import java.util.UUID

sealed interface SearchResultsState {
    object Empty : SearchResultsState

    /**
     * Each Normal gets a random loadId by default, so two Normal states with equal items are still
     * unequal unless the same loadId is passed.
     */
    data class Normal(
        val items: List<SearchResultItemVmo> = emptyList(),
        val isShowAdvertisements: Boolean = false,
        val loadId: String = UUID.randomUUID().toString()
    ) : SearchResultsState

    object Error : SearchResultsState
}
