package com.quaderix.plugshare.mobile.feature.search.ui.search;

/**
 * truncateHistory uses a literal 5, so change both values together.
 */
public final class SearchRecentSuggestionsLimitedKt {

    /**
     * The limit for how many entries are stored within the search history
     */
    private static final int LIMIT = 5;
}
