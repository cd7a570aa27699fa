/*
 * Repository contract for bookmarks with two groups of methods. The suspend-style methods return
 * plain bookmarks or Unit rather than Retrofit responses. A synchronous group sets, looks up by
 * location and clears the user bookmarks that the implementation holds.
 */
package com.quaderix.plugshare.core.data.feature.bookmarks;

import com.quaderix.plugshare.core.data.model.Bookmark;
import com.quaderix.plugshare.core.data.model.user.UserBookmark;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BookmarkRepository {
    @Nullable
    Object getBookmarks(int userId, @Nullable Integer afterId, int count, @Nullable Double latitude, @Nullable Double longitude, @NotNull Continuation<? super List<Bookmark>> continuation);

    @Nullable
    Object addBookmark(int userId, int locationId, @NotNull Continuation<? super Bookmark> continuation);

    @Nullable
    Object deleteBookmark(int userId, int bookmarkId, @NotNull Continuation<? super Unit> continuation);

    void setUserBookmarks(@NotNull List<UserBookmark> userBookmarks);

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    UserBookmark getUserBookmarkByLocation(int locationId);

    void clearCachedUserBookmarks();
}
