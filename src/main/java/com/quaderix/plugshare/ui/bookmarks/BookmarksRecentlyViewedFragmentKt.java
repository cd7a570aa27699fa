/*
 * Holds two private string constants, each set to its own name, for use as bundle keys.
 */
package com.quaderix.plugshare.ui.bookmarks;

import org.jetbrains.annotations.NotNull;

public final class BookmarksRecentlyViewedFragmentKt {
    @NotNull
    private static final String KEY_SIS_SELECTED_TAB_POSITION = "KEY_SIS_SELECTED_TAB_POSITION";
    @NotNull
    private static final String KEY_STARTING_DESTINATION = "KEY_STARTING_DESTINATION";
}
