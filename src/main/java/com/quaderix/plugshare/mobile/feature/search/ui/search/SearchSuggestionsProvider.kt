/*
 * Content provider that stores recent search queries and serves them as suggestions, passing each
 * result cursor through IconCursorWrapper before returning it. The initializer registers the
 * authority and the queries-only mode before any query runs.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.content.SearchRecentSuggestionsProvider
import android.database.Cursor
import android.net.Uri

class SearchSuggestionsProvider : SearchRecentSuggestionsProvider() {
    companion object {
        @JvmStatic
        val AUTHORITY: String = "com.quaderix.plugshare.search.SearchSuggestionsProvider"
        const val MODE: Int = DATABASE_MODE_QUERIES
    }

    init {
        setupSuggestions(AUTHORITY, MODE)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val sourceCursor = super.query(uri, projection, selection, selectionArgs, sortOrder)
        return IconCursorWrapper(sourceCursor)
    }
}
