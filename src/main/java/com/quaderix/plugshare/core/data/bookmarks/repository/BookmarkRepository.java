/*
 * Declares bookmark operations that span the remote API and a local store of user bookmarks looked
 * up by location id.
 */
package com.quaderix.plugshare.core.data.bookmarks.repository;

import com.quaderix.plugshare.core.data.model.Bookmark;
import com.quaderix.plugshare.core.data.model.user.UserBookmark;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BookmarkRepository {

    /**
     * Suspend-style paged query in which afterId and count pick the page, and null coordinates are
     * allowed.
     */
    Object getBookmarks(int userId, @Nullable Integer afterId,
                        int count, @Nullable Double latitude,
                        @Nullable Double longitude,
                        @NotNull Continuation<? super List<Bookmark>> continuation);

    /**
     * Returns null when no bookmark is known for that location.
     */
    @Nullable
    UserBookmark getUserBookmarkByLocation(int locationId);

    void clearCachedUserBookmarks();

    void setUserBookmarks(@NotNull List<UserBookmark> userBookmarks);

    /**
     * Takes user and location ids and resumes with the created Bookmark.
     */
    Object addBookmark(int userId, int locationId, @NotNull Continuation<? super Bookmark> continuation);

    /**
     * Takes both ids: the remote delete needs the bookmark id and the local cache the location id.
     */
    Object deleteBookmark(int locationId, int bookmarkId, @NotNull Continuation<? super Unit> continuation);
}
