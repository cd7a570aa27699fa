package com.quaderix.plugshare.search

import android.content.ContentResolver
import android.content.Context
import android.provider.SearchRecentSuggestions

/**
 * A helper that limits the size of the recent history to [LIMIT] entries.
 */
class SearchRecentSuggestionsLimited(context: Context?,
                                     authority: String?,
                                     mode: Int): SearchRecentSuggestions(context, authority, mode) {
    /**
     * Cuts the history to LIMIT entries, except when the caller asks for zero entries, which
     * clears the history.
     */
    override fun truncateHistory(cr: ContentResolver?, maxEntries: Int) {
        super.truncateHistory(cr, if (maxEntries == 0) 0 else LIMIT)
    }
}

private const val LIMIT: Int = 5;
