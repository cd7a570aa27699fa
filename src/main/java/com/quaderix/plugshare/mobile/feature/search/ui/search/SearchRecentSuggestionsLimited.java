package com.quaderix.plugshare.mobile.feature.search.ui.search;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.SearchRecentSuggestions;

import org.jetbrains.annotations.Nullable;

/**
 * Maintains and queries a list of recent suggestions based on
 * previous user queries, searches. This list; however, is limited
 * compared to the default [SearchRecentSuggestions] list.
 * <p>
 * Based on: {@link SearchRecentSuggestions}
 *
 */
public final class SearchRecentSuggestionsLimited extends SearchRecentSuggestions {

    /**
     * @param context The application context of the invoking application via {@link Context#getApplicationContext()}.
     * @param authority This must match the authority that you've declared in your manifest.
     * @param mode The desired modes of operation.
     */
    public SearchRecentSuggestionsLimited(@Nullable Context context, @Nullable String authority, int mode) {
        super(context, authority, mode);
    }

    /**
     * The base class also routes clearing through this method with a limit of zero, which is
     * passed on, so clearing history empties it. The base save path passes its own, larger limit,
     * and that limit is overridden with five.
     */
    @Override
    protected void truncateHistory(@Nullable ContentResolver resolver, int maxEntries) {
        // Keep at most five entries, unless the caller clears the history
        super.truncateHistory(resolver, maxEntries == 0 ? 0 : 5);
    }
}
