/*
 * Shows the trip-planner list screen: a route composable reads view-model state and one-off
 * events, then hands plain values and callbacks to a stateless screen. Navigation and snackbar
 * events are handled in the route, while the screen lays out a caller-supplied header slot, the
 * trip list, an empty state and a loading spinner. The header slot receives the ad targeting map
 * from the view model. A floating button opens trip creation once there is something to show or
 * loading has ended.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.quaderix.plugshare.mobile.designsystem.theme.AppTheme
import com.quaderix.plugshare.mobile.designsystem.theme.StatusBarAppearance
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.Event
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.MainState
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripListViewModel
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripOverviewUiModel
import com.quaderix.plugshare.mobile.framework.ui.compose.HandleUiEvents

import kotlinx.coroutines.launch

@Composable
fun TripListRoute(
    viewModel: TripListViewModel,
    onNavigateToTrip: (Int) -> Unit,
    onNavigateToCreateTrip: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (adTargeting: Map<String, String>?) -> Unit = {},
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so updates arriving
    // in the background are not drawn until the screen returns.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val adTargeting by viewModel.adTargetingMap.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    com.quaderix.plugshare.mobile.framework.ui.compose.HandleUiEvents(viewState.events) { event ->
        when (event) {
            is Event.NavigateToTripOverviewEvent -> onNavigateToTrip(event.tripId)
            is Event.ShowSnackBarEvent -> {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in a coroutine
                // to keep event handling from waiting. The scope is cancelled when this composable
                // leaves composition.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(
                        message = event.config.message,
                        duration = SnackbarDuration.Short,
                    )
                }
            }
        }
    }

    // Keeps one function object per view model across recompositions, so TripListScreen gets the
    // same callback each time. A new one is made only if the view model instance changes.
    val onTripClicked = remember(viewModel) { viewModel::onTripClicked }

    TripListScreen(
        state = viewState.mainState,
        map = adTargeting,
        onTripClick = onTripClicked,
        onCreateTripClick = onNavigateToCreateTrip,
        modifier = modifier,
        snackbarHostState = snackbarHostState,
        content = content,
    )
}

@Composable
fun TripListScreen(
    state: MainState,
    map: Map<String, String>?,
    onTripClick: (Int) -> Unit,
    onCreateTripClick: () -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    content: @Composable (adTargeting: Map<String, String>?) -> Unit = {},
) {
    StatusBarAppearance()
    Scaffold(
        modifier = modifier,
        topBar = {},
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        floatingActionButton = {
            when {
                // Example: loading with zero trips hides the button. Loading with three trips
                // already listed keeps it shown during the refresh.
                state.isLoading && state.trips.isEmpty() -> Unit
                else -> FloatingActionButton(onClick = onCreateTripClick) {
                    Text(stringResource(R.string.title_create_trip), modifier = Modifier.padding(horizontal = 16.dp))
                }
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
        ) {
            // The slot is measured before the weighted box, so whatever it draws takes its own
            // height and the list area gets the remaining space. The map may be null.
            content(map)

            Box(modifier = Modifier.weight(1f)) {
                // A non-empty list wins over the isEmpty flag. When there are no trips, isEmpty is
                // false and nothing is loading, the area stays blank.
                if (state.trips.isNotEmpty()) {
                    TripsListContent(state.trips, onTripClicked = onTripClick)
                } else if (state.isEmpty) {
                    EmptyContent()
                }

                // Drawn after the list inside the same Box, so the spinner sits on top of the rows
                // rather than replacing them.
                if (state.isLoading) {
                    LoadingContent()
                }
            }
        }
    }
}

/**
 * Extra bottom padding so the last row can scroll clear of the floating button.
 */
private val FabClearance = 88.dp

@Composable
private fun TripsListContent(
    list: List<TripOverviewUiModel>,
    onTripClicked: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = FabClearance)
    ) {
        items(
            list,
            key = { it.id },
        ) { trip ->
            TripListItem(
                trip.name,
                trip.summary,
                onClick = {
                    onTripClicked(trip.id)
                },
            )
        }
    }
}

@Composable
private fun TripListItem(
    name: String,
    summary: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row is clickable, not only the text.
    ListItem(
        headlineContent = { Text(name) },
        modifier = modifier.clickable(onClick = onClick),
        supportingContent = { Text(summary) },
    )
}

@Composable
private fun LoadingContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // Centred in a box that fills the weighted area, so it lands in the middle of the list
        // region and not the whole screen.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
private fun EmptyContent(modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(16.dp)) {
        Text(
            text = stringResource(id = R.string.label_your_trips),
            style = MaterialTheme.typography.labelSmall,
        )
        Card(modifier = Modifier.fillMaxWidth()) {

        }
    }
}

@Preview(showBackground = true)
@Composable
private fun TripListScreenPreview() {
    AppTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun TripListItemPreview() {
    AppTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun LoadingContentPreview() {
    AppTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun TripsListContentPreview() {
    AppTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun EmptyContentPreview() {
    AppTheme {
    }
}
