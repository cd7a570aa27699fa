package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks

import android.os.Parcelable
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.mobile.feature.bookmarks.model.LocationListItem
import kotlinx.parcelize.Parcelize

/**
 * Saved view model state.
 * @property bookmarks List of bookmarks to display.
 * @property currentPage Current page number for pagination.
 * @property isLastPage Indicates if the last page has been reached.
 * @property emptyState State for the empty view.
 * @property lastUserCoordinate Last known user coordinate.
 */
@Parcelize
data class SavedViewModelState(
    val lastUserCoordinate: GeoJsonCoordinate? = null,
    val currentPage: Int = 1,
    val isLastPage: Boolean = false,
    val bookmarks: List<LocationListItem> = emptyList(),
    val emptyState: EmptyState = EmptyState(),
) : Parcelable
