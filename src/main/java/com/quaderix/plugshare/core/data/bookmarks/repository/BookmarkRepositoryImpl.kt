package com.quaderix.plugshare.core.data.bookmarks.repository

import com.quaderix.plugshare.core.data.bookmarks.datasource.local.BookmarkLocalDataSource
import com.quaderix.plugshare.core.data.bookmarks.datasource.remote.BookmarkRemoteDataSource
import com.quaderix.plugshare.core.data.model.Bookmark
import com.quaderix.plugshare.core.data.model.user.UserBookmark

/**
 * Implementation of the [BookmarkRepository] interface, responsible for managing bookmarks
 * for a user. This class coordinates data operations between local and remote data sources.
 *
 * @property localDataSource Holds the locally cached user bookmarks.
 * @property remoteDataSource Fetches or sends bookmark data from or to a remote API.
 */
class BookmarkRepositoryImpl(
    private val localDataSource: BookmarkLocalDataSource,
    private val remoteDataSource: BookmarkRemoteDataSource
) : BookmarkRepository {

    /**
     * The remote call runs first, so if it throws, the local cache is left untouched and only
     * server-confirmed bookmarks are cached under the id the server returned.
     */
    override suspend fun addBookmark(userId: Int, locationId: Int): Bookmark {
        val bookmark = remoteDataSource.addBookmark(userId, locationId)
        // If success, update local cache
        localDataSource.addBookmark(bookmark.id, locationId)
        return bookmark
    }

    override fun clearCachedUserBookmarks() = localDataSource.clearCachedUserBookmarks()

    /**
     * The remote delete takes the bookmark id, while the local cache is keyed by location id. If
     * the remote call throws, the cached entry stays.
     */
    override suspend fun deleteBookmark(locationId: Int, bookmarkId: Int) {
        remoteDataSource.deleteBookmark(bookmarkId)
        localDataSource.deleteBookmark(locationId)
    }

    override suspend fun getBookmarks(
        userId: Int,
        afterId: Int?,
        count: Int,
        latitude: Double?,
        longitude: Double?
    ): List<Bookmark> {
        // The local cache gets only the id and location pairs from this call's results, for the
        // requested page and filters.
        val bookmarks = remoteDataSource.getBookmarks(userId, afterId, count, latitude, longitude)
        localDataSource.setUserBookmarks(bookmarks.map { UserBookmark(it.id, it.locationId) })
        return bookmarks
    }

    override fun getUserBookmarkByLocation(locationId: Int) =
        localDataSource.getUserBookmarkByLocation(locationId)

    override fun setUserBookmarks(bookmarks: List<UserBookmark>) =
        localDataSource.setUserBookmarks(bookmarks)
}
