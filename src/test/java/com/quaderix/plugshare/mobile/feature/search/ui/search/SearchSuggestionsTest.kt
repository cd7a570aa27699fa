package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.app.SearchManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.robolectric.RobolectricTestRunner
import com.quaderix.plugshare.mobile.feature.search.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Queries typed into search are saved through SaveQueryToSearchSuggestionsUseCase and come
 * back from SearchSuggestionsProvider as recent-query suggestions, newest first, at most five.
 */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val saveQuery = SaveQueryToSearchSuggestionsUseCase(context)

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(SearchSuggestionsProvider::class.java, SearchSuggestionsProvider.AUTHORITY)
    }

    private fun suggestions(): List<Pair<String, String>> {
        val uri = Uri.parse("content://${SearchSuggestionsProvider.AUTHORITY}/${SearchManager.SUGGEST_URI_PATH_QUERY}")
        val cursor: Cursor = context.contentResolver.query(uri, null, null, arrayOf(""), null)!!
        return cursor.use {
            val text = it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)
            val icon = it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1)
            generateSequence { if (it.moveToNext()) it.getString(text) to it.getString(icon) else null }.toList()
        }
    }

    /** saveRecentQuery writes on a background thread; waits until the newest suggestion is [query]. */
    private fun awaitNewest(query: String): List<Pair<String, String>> {
        val deadline = System.nanoTime() + 5_000_000_000L
        var rows = suggestions()
        while (rows.firstOrNull()?.first != query && System.nanoTime() < deadline) {
            Thread.sleep(20)
            rows = suggestions()
        }
        return rows
    }

    @Test
    fun savedQueryComesBackAsARecentSuggestionWithTheHistoryIcon() {
        saveQuery("  Santa Monica Pier  ")

        assertEquals(
            listOf("Santa Monica Pier" to R.drawable.baseline_history_24.toString()),
            awaitNewest("Santa Monica Pier"),
        )
    }

    @Test
    fun blankQueriesAreNotSavedAndOnlyTheFiveNewestAreKept() {
        saveQuery(null)
        saveQuery("   ")
        var rows = emptyList<Pair<String, String>>()
        for (i in 1..6) {
            // Each query is saved with the clock's time; a later one must sort as newer.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            saveQuery("query $i")
            rows = awaitNewest("query $i")
        }
        // The save thread trims the history right after its insert.
        val deadline = System.nanoTime() + 5_000_000_000L
        while (rows.size > 5 && System.nanoTime() < deadline) {
            Thread.sleep(20)
            rows = suggestions()
        }

        assertEquals(
            listOf("query 6", "query 5", "query 4", "query 3", "query 2"),
            rows.map { it.first },
        )
    }
}
