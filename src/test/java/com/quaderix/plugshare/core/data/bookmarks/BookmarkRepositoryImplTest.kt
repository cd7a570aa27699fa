package com.quaderix.plugshare.core.data.bookmarks

import com.quaderix.plugshare.core.data.bookmarks.datasource.local.BookmarkLocalDataSourceImpl
import com.quaderix.plugshare.core.data.bookmarks.datasource.remote.BookmarkRemoteDataSource
import com.quaderix.plugshare.core.data.bookmarks.repository.BookmarkRepositoryImpl
import com.quaderix.plugshare.core.data.model.Bookmark
import com.quaderix.plugshare.core.data.model.PSLocation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** addBookmark(userId, locationId): the server gets the pair in that order, the cache keys the new bookmark by its location. */
class BookmarkRepositoryImplTest {

    private val calls = mutableListOf<Pair<Int, Int>>()

    private val remote = object : BookmarkRemoteDataSource {
        override suspend fun getBookmarks(userId: Int, afterId: Int?, count: Int, latitude: Double?, longitude: Double?) =
            emptyList<Bookmark>()

        override suspend fun addBookmark(userId: Int, locationId: Int): Bookmark {
            calls += userId to locationId
            return Bookmark(id = 900, locationId = locationId, location = PSLocation(), distanceToUser = 0f)
        }

        override suspend fun deleteBookmark(bookmarkId: Int) = Unit
    }

    @Test
    fun addBookmarkSendsUserThenLocationAndCachesByLocation() = runBlocking {
        val local = BookmarkLocalDataSourceImpl()
        val repository = BookmarkRepositoryImpl(local, remote)

        repository.addBookmark(7, 42)

        assertEquals(listOf(7 to 42), calls)
        assertEquals(900, repository.getUserBookmarkByLocation(42)?.id)
        assertNull(repository.getUserBookmarkByLocation(7))
    }
}
