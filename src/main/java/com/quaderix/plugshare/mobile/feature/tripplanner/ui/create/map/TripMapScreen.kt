package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.framework.ui.compose.HandleUiEvents
import com.quaderix.plugshare.mobile.framework.ui.snackbar.toSnackbarDuration
import kotlinx.coroutines.launch

/**
 * Binds the trip map's view model to its screen and forwards its one-off events.
 */
@Composable
fun TripMapRoute(
    viewModel: TripMapViewModel,
    onNavigateUp: () -> Unit,
    onNavigateToSignIn: () -> Unit,
    onTripCreated: (tripId: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    HandleUiEvents(state.events) { event ->
        when (event) {
            is Event.TripCreatedEvent -> onTripCreated(event.tripId)
            is Event.NavigateToSignInEvent -> onNavigateToSignIn()
            is Event.ShowSnackBarEvent -> scope.launch {
                val result = snackbarHostState.showSnackbar(
                    message = event.config.message,
                    actionLabel = event.config.action?.label,
                    duration = event.config.length.toSnackbarDuration(),
                )
                if (result == SnackbarResult.ActionPerformed) event.config.action?.onClick?.invoke()
            }
        }
    }

    TripMapScreen(
        state = state.mainState,
        onNavigateUp = onNavigateUp,
        onRouteClick = viewModel::onRouteSelected,
        onRetryClick = viewModel::onRetryClicked,
        onSaveClick = viewModel::onSaveClicked,
        snackbarHostState = snackbarHostState,
        modifier = modifier,
    )
}

/** Pure UI layer; receives [MainState]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripMapScreen(
    state: MainState,
    onNavigateUp: () -> Unit,
    onRouteClick: (Int) -> Unit,
    onRetryClick: () -> Unit,
    onSaveClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(title = { Text(stringResource(R.string.title_create_trip)) }, navigationIcon = {
                IconButton(onClick = onNavigateUp) {
                    Icon(painterResource(R.drawable.ic_arrow_back_black_24dp), null)
                }
            })
        },
        bottomBar = {
            Button(
                onClick = onSaveClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(16.dp),
                enabled = state.isSaveButtonEnabled,
            ) {
                Text(text = stringResource(R.string.general_save))
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            if (state.isLoading || state.isSaving) {
                item(key = "progress") {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }
            if (state.isError) {
                item(key = "error") {
                    ListItem(
                        headlineContent = { Text(stringResource(R.string.general_error_network_request)) },
                        trailingContent = {
                            OutlinedButton(onClick = onRetryClick) {
                                Text(stringResource(R.string.general_retry))
                            }
                        },
                    )
                }
            }
            items(items = state.routes, key = RouteItem::id) { route ->
                ListItem(
                    headlineContent = { Text(route.label) },
                    supportingContent = { Text(route.summary) },
                    leadingContent = {
                        RadioButton(selected = route.id == state.selectedRouteId, onClick = null)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !state.isSaving) { onRouteClick(route.id) },
                )
            }
        }
    }
}
