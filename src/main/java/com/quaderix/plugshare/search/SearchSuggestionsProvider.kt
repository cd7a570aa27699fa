/*
 * Serves recent search queries as suggestions: the authority and query-only mode are set at
 * construction, and each result cursor is wrapped to show a history icon.
 */
package com.quaderix.plugshare.search

import android.content.SearchRecentSuggestionsProvider
import android.database.Cursor
import android.net.Uri

class SearchSuggestionsProvider : SearchRecentSuggestionsProvider() {
    init {
        setupSuggestions(AUTHORITY, MODE)
    }

    override fun query(
        uri: Uri, projection: Array<String?>?, selection: String?,
        selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        val cursor = super.query(uri, projection, selection, selectionArgs, sortOrder)
        return IconCursorWrapper(cursor)
    }

    companion object {
        /**
         * The authority is the class's fully qualified name.
         */
        @JvmStatic
        val AUTHORITY: String = SearchSuggestionsProvider::class.java.getName()
        const val MODE = DATABASE_MODE_QUERIES
    }
}
