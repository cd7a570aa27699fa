/*
 * Builds the location search screen for the trip planner as two layers: a route that binds a view
 * model and a stateless screen that only draws. The route collects view state and checks location
 * permission again on each resume. It passes each one-off event either to the caller or to a
 * snackbar host, and streams the search field's text into the view model. The screen shows a
 * search field in the top bar and a lazy list. The list's rows depend on the MainState flags and
 * on which SearchResultsState variant is current. The two previews draw the screen with fixed
 * states.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.visible
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.material.icons.rounded.MyLocation
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.mobile.designsystem.theme.AppTheme
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation
import com.quaderix.plugshare.mobile.framework.ui.compose.HandleUiEvents
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

/**
 * Stateful entry point. It owns the snackbar host, the coroutine scope and the query text, and it
 * turns user actions into view model calls. LocationSearchScreen itself holds no logic.
 */
@Composable
fun LocationSearchRoute(
    viewModel: LocationSearchViewModel,
    onNavigateUp: () -> Unit,
    onLocationSelected: (TripLocation) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The collection stops while the lifecycle is below started, so no events or state are handled
    // while the screen is hidden.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered, so the same host survives recomposition. The event handler shows snackbars on
    // it, and the Scaffold draws them from it.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on viewModel and context, so LifecycleEventEffect gets the same lambda on every
    // recomposition. It is rebuilt only when either key changes.
    val onResume = remember(viewModel, context) {
        {
            // Reports the permission as it is now, so a grant or revoke made while the screen was
            // paused reaches the view model.
            viewModel.onLocationPermissionChecked(
                granted = PermissionsHelper.hasLocationPermission(context),
            )
        }
    }

    // Fires each time the lifecycle reaches resumed, including when the user returns to this
    // screen. That gives the view model a fresh permission answer every time.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = onResume)

    // Events arrive as part of the view state and are dispatched by type. A selection goes
    // straight to the caller's navigation callback, and a snackbar request goes to the host.
    com.quaderix.plugshare.mobile.framework.ui.compose.HandleUiEvents(state.value.events) { event ->
        when (event) {
            is Event.LocationSelectedEvent -> {
                onLocationSelected(event.location)
            }

            is Event.ShowSnackBarEvent -> {
                // The snackbar call runs inside launch, so it may suspend while the message is
                // shown without holding up the event handler. The scope is tied to this
                // composition.
                coroutineScope.launch {
                    event.showSnackBarEvent(snackBarHostState = snackbarHostState)
                }
            }
        }
    }

    // The query text lives in the UI, not in the view model. The view model only sees it through
    // the flow below.
    val queryState = rememberTextFieldState()
    // Restarts if either key changes. snapshotFlow emits the current text first, then a new value
    // only when the text differs. If several edits land before the flow reads, the in-between
    // values are skipped. Typing "ab" quickly may send "" and then "ab" only.
    LaunchedEffect(queryState, viewModel) {
        snapshotFlow { queryState.text.toString() }
            .collect(viewModel::onQueryChanged)
    }

    // Only mainState is passed down. Events stay in the route, and each callback is bound to a
    // view model method.
    LocationSearchScreen(
        state = state.value.mainState,
        queryState = queryState,
        snackbarHostState = snackbarHostState,
        onNavigateUp = onNavigateUp,
        onRetryClick = viewModel::onRetrySearch,
        onCurrentLocationClick = viewModel::onCurrentLocationClicked,
        onPlaceClick = viewModel::onPlaceClicked,
        modifier = modifier,
    )
}

/**
 * Stateless rendering of one MainState. Every action leaves through a callback, and the only thing
 * it changes directly is queryState, through the field and its clear button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationSearchScreen(
    state: MainState,
    queryState: TextFieldState,
    snackbarHostState: SnackbarHostState,
    onNavigateUp: () -> Unit,
    onRetryClick: () -> Unit,
    onCurrentLocationClick: () -> Unit,
    onPlaceClick: (PlaceResultItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 16.dp),
                        shape = SearchBarDefaults.inputFieldShape,
                        color = MaterialTheme.colorScheme.surfaceContainerHigh,
                    ) {
                        // Used as a plain text field: expanded is fixed to false and onSearch does
                        // nothing. Searching is driven only by text changes reaching the view
                        // model, never by a submit action.
                        SearchBarDefaults.InputField(
                            state = queryState,
                            onSearch = {},
                            expanded = false,
                            onExpandedChange = {},
                            placeholder = {
                                Text(text = stringResource(R.string.hint_search_location))
                            },
                            leadingIcon = {
                                Icon(
                                    imageVector = Icons.Rounded.Search,
                                    contentDescription = null,
                                )
                            },
                            trailingIcon = {
                                if (queryState.text.isNotEmpty()) {
                                    // Shown only while there is text. Clearing empties the buffer,
                                    // which the route's flow then passes to onQueryChanged as "".
                                    IconButton(onClick = queryState::clearText) {
                                        Icon(
                                            imageVector = Icons.Rounded.Close,
                                            contentDescription = "Clear search",
                                        )
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateUp) {
                        // Navigation is delegated to the caller. The screen never pops itself.
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                },
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { innerPadding ->
        LazyColumn(
            contentPadding = innerPadding,
        ) {
            // This item is always in the list under a fixed key, and only its visibility follows
            // the flags. Rows below keep their positions when a search starts or ends.
            item(key = "progress") {
                // Shown when isSearching or isBusy is true. For example, isSearching false with
                // isBusy true still shows the bar.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .visible(state.isSearching || state.isBusy),
                )
            }

            // The current-location row appears only when the view model sets this flag, for
            // instance after a permission check.
            if (state.isShowCurrentLocation) {
                // Clicks are ignored while isBusy, the same rule the place rows follow, so no
                // second action can start mid-operation.
                item(key = "current_location") {
                    ListItem(
                        headlineContent = {
                            Text(text = "Use current location")
                        },
                        leadingContent = {
                            Icon(
                                imageVector = Icons.Rounded.MyLocation,
                                contentDescription = null,
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                enabled = !state.isBusy,
                                onClick = onCurrentLocationClick,
                            ),
                    )
                }
            }

            // The when reads a local copy of searchResults so each branch can use the smart-cast
            // variant.
            when (val searchResults = state.searchResults) {
                is SearchResultsState.Results -> {
                    // Rows are keyed by placeId, and lazy list keys must be unique. Two places
                    // sharing an id would throw at layout time.
                    items(
                        items = searchResults.places,
                        key = PlaceResultItem::placeId,
                    ) { place ->
                        ListItem(
                            headlineContent = { Text(text = place.title) },
                            supportingContent = { Text(text = place.subtitle) },
                            leadingContent = {
                                Icon(
                                    imageVector = Icons.Rounded.LocationOn,
                                    contentDescription = null,
                                )
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    enabled = !state.isBusy,
                                    onClick = { onPlaceClick(place) },
                                ),
                        )
                    }

                    // A Results value with an empty list draws no rows and no attribution. The "No
                    // locations found" text comes only from the Empty variant.
                    if (searchResults.places.isNotEmpty()) {
                        // The attribution is shown under the place rows only when at least one
                        // place is listed.
                        item(key = "google attribution") {
                            Text(
                                text = "Powered by Google maps",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.padding(all = 16.dp),
                            )
                        }
                    }
                }

                // Drawn as plain text with no action, so the user recovers from it by editing the
                // query.
                SearchResultsState.Empty -> {
                    item(key = "empty") {
                        Text(
                            text = "No locations found",
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(all = 16.dp),
                        )
                    }
                }

                // The error row offers the only retry path. onRetryClick goes to onRetrySearch
                // without changing the query text.
                SearchResultsState.Error -> {
                    item(key = "error") {
                        ListItem(
                            headlineContent = {
                                Text(text = "Error occurred")
                            },
                            trailingContent = {
                                OutlinedButton(onClick = onRetryClick) {
                                    Text(text = "Retry")
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of the results branch: two places, the current-location row shown, and the progress bar
 * hidden because both flags are false.
 */
@Composable
@Preview
private fun LocationSearchScreenPreview() {
    AppTheme {
        LocationSearchScreen(
            state = MainState(
                isShowCurrentLocation = true,
                isSearching = false,
                searchResults = SearchResultsState.Results(
                    places = persistentListOf(
                        PlaceResultItem(
                            placeId = "1",
                            title = "Home",
                            subtitle = "123 Main St",
                        ),
                        PlaceResultItem(
                            placeId = "2",
                            title = "Work",
                            subtitle = "456 Main St",
                        ),
                    ),
                ),
            ),
            queryState = rememberTextFieldState(),
            onNavigateUp = {},
            onRetryClick = {},
            onCurrentLocationClick = {},
            onPlaceClick = {},
            snackbarHostState = SnackbarHostState(),
        )
    }
}

/**
 * Preview of the error branch. It shows the current-location row above the error row with its
 * Retry button.
 */
@Composable
@Preview
private fun LocationSearchScreenErrorPreview() {
    AppTheme {
        LocationSearchScreen(
            state = MainState(
                isShowCurrentLocation = true,
                isSearching = false,
                searchResults = SearchResultsState.Error,
            ),
            queryState = rememberTextFieldState(),
            onNavigateUp = {},
            onRetryClick = {},
            onCurrentLocationClick = {},
            onPlaceClick = {},
            snackbarHostState = SnackbarHostState(),
        )
    }
}
