package com.quaderix.plugshare.core.data.bookmarks.datasource.remote

import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.bookmarks.api.BookmarksService
import com.quaderix.plugshare.core.data.model.Bookmark

/**
 * Fetches and manipulates bookmarks from the remote service.
 */
class BookmarkRemoteDataSourceImpl(
    private val bookmarksService: BookmarksService
) : BookmarkRemoteDataSource {

    /**
     * afterId is sent as the service's after_id parameter and count as its count; latitude and
     * longitude may be null.
     */
    override suspend fun getBookmarks(
        userId: Int,
        afterId: Int?,
        count: Int,
        latitude: Double?,
        longitude: Double?
    ): List<Bookmark> {
        return executeApiCall {
            bookmarksService.getBookmarks(
                userId,
                afterId,
                count,
                latitude,
                longitude
            )
        }
    }

    override suspend fun addBookmark(userId: Int, locationId: Int): Bookmark? {
        // The request body carries only the location, under the key "location_id"; the user goes
        // in the userId argument.
        val bookmarkBody = mapOf("location_id" to locationId)
        return executeApiCall {
            bookmarksService.addBookmark(
                userId,
                bookmarkBody
            )
        }
    }

    override suspend fun deleteBookmark(bookmarkId: Int) {
        // Whatever executeApiCall returns is dropped.
        executeApiCall {
            bookmarksService.deleteBookmark(bookmarkId)
        }
    }
}
