/*
 * Wraps the bookmarks API and keeps an in-memory map from location id to the user's bookmark, so a
 * location's bookmark can be looked up without a network call. Add, fetch and delete each go
 * through executeApiCall and touch the map only after that call returns. setUserBookmarks merges
 * entries in from outside, and clearCachedUserBookmarks empties the map.
 */
package com.quaderix.plugshare.core.data.feature.bookmarks

import com.quaderix.plugshare.core.data.api.BookmarksService
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.model.Bookmark
import com.quaderix.plugshare.core.data.model.user.UserBookmark

class BookmarkRepositoryImpl(
    private val bookmarksService: BookmarksService
) : BookmarkRepository {

    /**
     * Keyed by location id, so each location holds at most one bookmark and a later write for the
     * same location replaces the earlier one.
     */
    private val userBookmarks = mutableMapOf<Int, UserBookmark>()

    override suspend fun addBookmark(userId: Int, locationId: Int): Bookmark {
        val requestBody = mapOf("location_id" to locationId)
        val bookmark = executeApiCall { bookmarksService.addBookmark(userId, requestBody) }
        userBookmarks[locationId] = UserBookmark(bookmark.id, locationId)
        return bookmark
    }

    override fun clearCachedUserBookmarks() {
        userBookmarks.clear()
    }

    override suspend fun deleteBookmark(locationId: Int, bookmarkId: Int) {
        executeApiCall { bookmarksService.deleteBookmark(bookmarkId) }
        // Removal is keyed by locationId, not bookmarkId, so the caller must pass the bookmark's
        // own location or the old entry stays.
        userBookmarks.remove(locationId)
    }

    override suspend fun getBookmarks(
        userId: Int,
        afterId: Int?,
        count: Int,
        latitude: Double?,
        longitude: Double?
    ): List<Bookmark> {
        val bookmarks = executeApiCall {
            bookmarksService.getBookmarks(
                userId = userId,
                afterId = afterId,
                count = count,
                latitude = latitude,
                longitude = longitude
            )
        }

        // Each fetched page is merged in rather than replacing the map, so entries missing from
        // this page remain until cleared.
        bookmarks.forEach { bookmark ->
            userBookmarks[bookmark.locationId] = UserBookmark(bookmark.id, bookmark.locationId)
        }

        return bookmarks
    }

    override fun getUserBookmarkByLocation(locationId: Int): UserBookmark? {
        return userBookmarks[locationId]
    }

    /**
     * Adds or overwrites per location and never removes existing entries.
     */
    override fun setUserBookmarks(bookmarks: List<UserBookmark>) {
        bookmarks.forEach {
            userBookmarks[it.locationId] = it
        }
    }
}
