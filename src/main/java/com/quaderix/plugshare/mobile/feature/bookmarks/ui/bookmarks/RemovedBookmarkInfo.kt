/*
 * Pairs a bookmark list item with an integer position in the list.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks

import com.quaderix.plugshare.mobile.feature.bookmarks.model.LocationListItem

data class RemovedBookmarkInfo(
    val bookmark: LocationListItem,
    val position: Int,
)
