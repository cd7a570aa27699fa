/*
 * Holds a saved-state key and a fixed page size of twenty items.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks;

public final class BookmarksViewModelKt {

	private static final String KEY_SAVED_VIEW_MODEL_STATE = "KEY_SAVED_VIEW_MODEL_STATE";
	private static final int PAGE_SIZE = 20;
}
