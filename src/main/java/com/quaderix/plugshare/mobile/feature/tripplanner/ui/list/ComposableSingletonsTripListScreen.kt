/*
 * Holds fixed composable lambdas for the trip list screen: empty slots, a top app bar titled by
 * titleText, centred card content for when there are no trips, and samples that render
 * TripListScreen, LoadingContent, EmptyContent, TripsListContent and TripListItem with one
 * hand-built trip. Because each value is a val on an object, every caller shares the same lambda
 * instance.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.MainState
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripOverviewUiModel

// Composable lambdas of the trip list screen, kept as shared singletons
object ComposableSingletonsTripListScreen {

    /**
     * Ignores its map of strings and emits nothing; emptyScreenMapContent below has the same shape
     * and is likewise empty.
     */
    internal val emptyRouteMapContent: @Composable (Map<String, String>) -> Unit = { }

    internal val emptyScreenMapContent: @Composable (Map<String, String>) -> Unit = { }

    internal val titleText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.title_trips))
    }

    /**
     * The opt-in is required because TopAppBar is marked experimental; the title reuses the shared
     * titleText lambda.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val topAppBar: @Composable () -> Unit = {
        TopAppBar(
            title = titleText
        )
    }

    /**
     * Emits nothing, so it can fill any composable slot that takes no arguments.
     */
    internal val emptySlot: @Composable () -> Unit = { }

    /**
     * The ColumnScope receiver lets this lambda be passed where column-scoped content is expected;
     * padding is applied before fillMaxWidth, so the box fills the width left inside the 16 dp
     * inset.
     */
    internal val emptyTripsCardContent: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.message_empty_trips),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }

    /**
     * Feeds TripListScreen a MainState with a single trip and a null errorMessage; onEvent and
     * onClearError ignore their input.
     */
    internal val tripListScreenSample: @Composable () -> Unit = {
        val exampleMainState = MainState(
            trips = listOf( // A list with data
                TripOverviewUiModel(
                    id = 1,
                    title = "Springfield to Shelbyville",
                    description = "Jul 31, 2026 - 12 stops - 12345.5 mi.",
                )
            )
        )
        TripListScreen(
            state = exampleMainState,
            errorMessage = null,
            onEvent = { },
            onClearError = { }
        )
    }

    internal val loadingContentSample: @Composable () -> Unit = {
        LoadingContent()
    }

    internal val emptyContentSample: @Composable () -> Unit = {
        EmptyContent()
    }

    /**
     * Uses the same trip as tripListScreenSample but passes the list straight to TripsListContent,
     * without a MainState.
     */
    internal val tripsListContentSample: @Composable () -> Unit = {
        // Sample trip data
        val sampleTrips = listOf(
            TripOverviewUiModel(
                id = 1,
                title = "Springfield to Shelbyville",
                description = "Jul 31, 2026 - 12 stops - 12345.5 mi.",
            )
        )
        TripsListContent(
            trips = sampleTrips,
            onTripClick = { },
        )
    }

    /**
     * The title and subtitle match the sample trip's title and description.
     */
    internal val tripListItemSample: @Composable () -> Unit = {
        TripListItem(
            title = "Springfield to Shelbyville",
            subtitle = "Jul 31, 2026 - 12 stops - 12345.5 mi.",
            onTripClick = { }
        )
    }
}
