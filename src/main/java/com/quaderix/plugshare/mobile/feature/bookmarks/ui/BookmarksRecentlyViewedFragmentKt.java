/*
 * Holds private string keys for a saved tab position and a starting destination.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.ui;

public final class BookmarksRecentlyViewedFragmentKt {

	private static final String KEY_SIS_SELECTED_TAB_POSITION = "KEY_SIS_SELECTED_TAB_POSITION";
	private static final String KEY_STARTING_DESTINATION = "KEY_STARTING_DESTINATION";
}
