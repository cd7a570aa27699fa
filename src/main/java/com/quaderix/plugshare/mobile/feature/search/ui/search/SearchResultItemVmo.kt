/*
 * Row models for the search results list: single footer and advertisement rows, and a location row
 * pairing the raw SearchResult with its id, optional icon, marker stats and two text lines.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import androidx.annotation.DrawableRes
import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.data.model.SearchResult

sealed interface SearchResultItemVmo {
    object Footer : SearchResultItemVmo
    object Advertisement : SearchResultItemVmo
    data class Location(
        val searchResult: SearchResult,
        val id: String,
        @DrawableRes
        val iconResId: Int?,
        val markerStats: MarkerStats?,
        val title: String,
        val line2: String,
    ) : SearchResultItemVmo
}
