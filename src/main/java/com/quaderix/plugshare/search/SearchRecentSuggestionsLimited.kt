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
     * Ignores maxEntries, so every truncation cuts the history to LIMIT entries whatever the
     * caller asks for.
     */
    override fun truncateHistory(cr: ContentResolver?, maxEntries: Int) {
        super.truncateHistory(cr, LIMIT)
    }
}

private const val LIMIT: Int = 5;
