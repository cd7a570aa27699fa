package com.quaderix.plugshare.core.data.bookmarks.datasource.local;

import com.quaderix.plugshare.core.data.model.user.UserBookmark;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bookmarks are looked up and deleted by location id. getUserBookmarkByLocation
 * returns null when no match exists.
 */
public interface BookmarkLocalDataSource {

    @Nullable
    UserBookmark getUserBookmarkByLocation(int locationId);

    void clearCachedUserBookmarks();

    void setUserBookmarks(@NotNull List<UserBookmark> userBookmarks);

    void addBookmark(int bookmarkId, int locationId);

    void deleteBookmark(int locationId);
}
