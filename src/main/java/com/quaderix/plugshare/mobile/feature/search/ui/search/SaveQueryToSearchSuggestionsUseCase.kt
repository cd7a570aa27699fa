/*
 * Stores a non-blank query as a recent search suggestion under SearchSuggestionsProvider's
 * authority; null or blank queries are skipped.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.content.Context
import android.provider.SearchRecentSuggestions

class SaveQueryToSearchSuggestionsUseCase(private val context: Context) {
    operator fun invoke(
        query: String?
    ) {
        query?.let {
            if(query.isNotBlank()) {
                val suggestions: SearchRecentSuggestions = SearchRecentSuggestionsLimited(
                    context, SearchSuggestionsProvider.AUTHORITY, 1)
                // Trimming removes leading and trailing characters at or below a space, control
                // characters included; null means no second display line.
                suggestions.saveRecentQuery(query.trim { it <= ' ' }, null)
            }
        }
    }
}
