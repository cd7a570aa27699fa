/*
 * Remote bookmark operations as suspend functions that yield plain results instead of Retrofit
 * Response wrappers.
 */
package com.quaderix.plugshare.core.data.bookmarks.datasource.remote;

import com.quaderix.plugshare.core.data.model.Bookmark;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BookmarkRemoteDataSource {

    Object getBookmarks(int userId,
                        @Nullable Integer afterId,
                        int count,
                        @Nullable Double latitude,
                        @Nullable Double longitude,
                        @NotNull Continuation<? super List<Bookmark>> continuation);

    /**
     * Takes a single location id, while BookmarksService.addBookmark expects a map body.
     */
    Object addBookmark(int userId, int locationId,
                       @NotNull Continuation<? super Bookmark> continuation);

    /**
     * Needs the bookmark id, not the location id that BookmarkLocalDataSource deletes by.
     */
    Object deleteBookmark(int bookmarkId,
                          @NotNull Continuation<? super Unit> continuation);
}
