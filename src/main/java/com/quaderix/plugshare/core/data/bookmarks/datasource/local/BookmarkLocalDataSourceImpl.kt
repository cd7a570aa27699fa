/*
 * Caches the user's bookmarks in memory, keyed by location id, so a location's bookmark can be
 * read without a remote call; batches are merged in, and single entries are added or removed or
 * the whole cache is emptied.
 */
package com.quaderix.plugshare.core.data.bookmarks.datasource.local

import com.quaderix.plugshare.core.data.model.user.UserBookmark

/**
 * An implementation of [BookmarkLocalDataSource] that caches user bookmarks in memory.
 */
class BookmarkLocalDataSourceImpl : BookmarkLocalDataSource {

    /**
     * In-memory store of the user’s bookmarks, keyed by locationId.
     */
    private val userBookmarks = mutableMapOf<Int, UserBookmark>()

    override fun setUserBookmarks(bookmarks: List<UserBookmark>) {
        // Merges rather than replaces: cached entries missing from the list stay, and if two items
        // share a locationId the later one wins.
        bookmarks.forEach { userBookmark ->
            userBookmarks[userBookmark.locationId] = userBookmark
        }
    }

    override fun getUserBookmarkByLocation(locationId: Int): UserBookmark? {
        return userBookmarks[locationId]
    }

    override fun addBookmark(bookmarkId: Int, locationId: Int) {
        userBookmarks[locationId] = UserBookmark(
            id = bookmarkId,
            locationId = locationId
        )
    }

    override fun deleteBookmark(locationId: Int) {
        userBookmarks.remove(locationId)
    }

    override fun clearCachedUserBookmarks() {
        userBookmarks.clear()
    }
}
