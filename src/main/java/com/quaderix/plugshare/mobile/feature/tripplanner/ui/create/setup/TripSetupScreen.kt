/*
 * Drives a trip setup screen where the user picks an origin, a destination, a vehicle and a range
 * before asking for routes. TripSetupRoute connects to TripSetupViewModel: it collects viewState,
 * passes user actions to view model methods, and turns each item in state.events into navigation,
 * permission prompts, location-settings dialogs, system settings screens or snackbars.
 * TripSetupScreen draws only from MainState and plain callbacks, so the previews can give it a
 * hand-built state. Location permission is requested along two paths: once on first entry through
 * RequestLocationPermissionOnce, and again whenever the view model emits
 * RequestLocationPermissionEvent, with each path reporting to a different view model callback.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.dropUnlessResumed
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.mobile.designsystem.theme.AppTheme
import com.quaderix.plugshare.mobile.framework.ui.compose.HandleUiEvents
import com.quaderix.plugshare.mobile.framework.ui.snackbar.toSnackbarDuration
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import kotlinx.coroutines.launch
import java.text.NumberFormat

/**
 * Fine and coarse location are requested together, and both result handlers count the request as
 * granted if either one is granted.
 */
private val LOCATION_PERMISSIONS = arrayOf(
    android.Manifest.permission.ACCESS_FINE_LOCATION,
    android.Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * Stateful entry point: it owns the snackbar host, the activity-result launchers and the lifecycle
 * hooks, and passes only MainState and callbacks down to TripSetupScreen.
 */
@Composable
fun TripSetupRoute(
    viewModel: TripSetupViewModel,
    onNavigateUp: () -> Unit,
    onOriginClick: (isOverride: Boolean) -> Unit,
    onDestinationClick: (isOverride: Boolean) -> Unit,
    onNavigateToSignIn: () -> Unit,
    onNavigateToVehiclePicker: () -> Unit,
    onNavigateToVehicleList: () -> Unit,
    onNavigateToTripBuilder: (origin: GeoJsonCoordinate, destination: GeoJsonCoordinate, rangeMeters: Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops reacting to state changes while it is in the background.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The same SnackbarHostState instance must reach both the ShowSnackBarEvent handler and the
    // Scaffold's SnackbarHost, or snackbars would be requested on a host that is never drawn.
    val snackbarHostState = remember { SnackbarHostState() }

    // This runs on every resume, including a return from the app details screen, the location
    // settings screen or the vehicle screens. Permission granted in system settings produces no
    // launcher result, so this check is how the view model learns about it.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.refreshVehicle()
        // onLocationPermissionGranted is called again on each resume while permission is held, and
        // RequestLocationPermissionOnce can also call it, so it receives repeated calls.
        if (PermissionsHelper.hasLocationPermission(context)) {
            viewModel.onLocationPermissionGranted()
        }
    }

    // Asks for location permission once, unless it is already granted
    RequestLocationPermissionOnce(onGranted = viewModel::onLocationPermissionGranted)

    // This launcher is separate from the one in RequestLocationPermissionOnce, and its result goes
    // to onFindRoutesPermissionResult instead of onLocationPermissionGranted.
    val permissionLauncher =
        androidx.activity.compose.rememberLauncherForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            val granted = result.values.any { it }
            viewModel.onFindRoutesPermissionResult(granted)
        }

    // Receives the result of the location-settings resolution dialog. Only RESULT_OK is reported
    // as true; a cancel or any other code is reported as false.
    val settingsLauncher =
        androidx.activity.compose.rememberLauncherForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult()
        ) { activityResult ->
            viewModel.onLocationSettingsResult(activityResult.resultCode == Activity.RESULT_OK)
        }

    // Maps each one-off event from the view model to a platform or navigation action; this branch
    // holds no state of its own.
    HandleUiEvents(state.events) { event ->
        when (event) {
            is Event.NavigateToSignInEvent -> onNavigateToSignIn()
            is Event.NavigateToVehiclePickerEvent -> onNavigateToVehiclePicker()
            is Event.NavigateToVehicleListEvent -> onNavigateToVehicleList()
            is Event.NavigateToTripRoutesEvent ->
                onNavigateToTripBuilder(event.origin, event.destination, event.rangeMeters)

            is Event.RequestLocationPermissionEvent -> {
                // Uses the route-level launcher, so the answer reaches
                // onFindRoutesPermissionResult.
                permissionLauncher.launch(LOCATION_PERMISSIONS)
            }

            is Event.ShowLocationSettingsEvent -> {
                // Wraps the exception's resolution in an IntentSenderRequest so that the system
                // dialog's outcome comes back through settingsLauncher.
                val request = IntentSenderRequest.Builder(event.exception.resolution).build()
                settingsLauncher.launch(request)
            }

            is Event.OpenAppSettingsEvent -> {
                // A "package" scheme URI with this app's package name points the application
                // details screen at this app, where the user can change its permissions.
                val uri = Uri.fromParts("package", context.packageName, null)
                // Goes through startSettingsActivity so that a device without this settings screen
                // falls back to the general settings screen and does not crash.
                context.startSettingsActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        uri
                    )
                )
            }

            is Event.OpenLocationSourceSettingsEvent -> {
                context.startSettingsActivity(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                )
            }

            is Event.ShowSnackBarEvent -> scope.launch {
                // showSnackbar suspends until the snackbar is dismissed or its action is tapped,
                // so it runs in the composition's scope, and it waits behind any snackbar already
                // on screen. If the route leaves composition, the coroutine is cancelled.
                when (snackbarHostState.showSnackbar(
                    message = event.config.message,
                    actionLabel = event.config.action?.label,
                    duration = event.config.length.toSnackbarDuration()
                )) {
                    SnackbarResult.ActionPerformed -> {
                        // When the config has no action there is no label and no handler, and this
                        // call does nothing.
                        event.config.action?.onClick?.invoke()
                    }

                    SnackbarResult.Dismissed -> Unit
                }
            }
        }
    }

    // isOverride is the inverse of the opposite endpoint's current-location flag. For example, if
    // the destination is the current location, tapping the origin passes false; otherwise it
    // passes true. destinationClick mirrors this using the origin flag.
    val originClick: () -> Unit = { onOriginClick(!state.mainState.isDestinationCurrentLocation) }
    val destinationClick: () -> Unit = { onDestinationClick(!state.mainState.isOriginCurrentLocation) }
    // dropUnlessResumed ignores clicks unless the lifecycle is RESUMED. A tap during a navigation
    // transition or while another screen is on top therefore does nothing, which avoids duplicate
    // navigation.
    val changeVehicleClick: () -> Unit = dropUnlessResumed { viewModel.onChangeVehicleClicked() }
    val findRoutesClick: () -> Unit = dropUnlessResumed { viewModel.onFindRoutesClicked() }

    // Swap and range changes go straight to view model methods without the resume guard, because
    // they only update state and do not navigate.
    TripSetupScreen(
        state = state.mainState,
        onNavigateUp = onNavigateUp,
        onOriginClick = originClick,
        onDestinationClick = destinationClick,
        onSwapClick = viewModel::onSwapLocations,
        onChangeVehicleClick = changeVehicleClick,
        onRangeChange = viewModel::onRangeChanged,
        onFindRoutesClick = findRoutesClick,
        snackbarHostState = snackbarHostState,
        modifier = modifier,
    )
}

/**
 * Prompts for location permission at most once per saved screen instance. Only a positive answer
 * is forwarded; a denial is silently ignored here.
 */
@Composable
private fun RequestLocationPermissionOnce(onGranted: () -> Unit) {
    val context = LocalContext.current
    // rememberSaveable keeps the flag across configuration changes and process recreation, so
    // rotating the device does not prompt the user again.
    var isChecked by rememberSaveable { mutableStateOf(false) }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.values.any { it }) {
            onGranted()
        }
    }

    // LaunchedEffect(Unit) runs each time this composable enters composition, including after
    // recreation. The saved flag is what makes the prompt appear only once.
    LaunchedEffect(Unit) {
        if (isChecked) return@LaunchedEffect
        // The flag is set before the permission check, so a screen that already has permission, or
        // where the user denies it, is never prompted again.
        isChecked = true
        if (!PermissionsHelper.hasLocationPermission(context)) {
            permissionLauncher.launch(LOCATION_PERMISSIONS)
        }
    }
}

/** Pure UI layer; receives [MainState]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripSetupScreen(
    state: MainState,
    onNavigateUp: () -> Unit,
    onOriginClick: () -> Unit,
    onDestinationClick: () -> Unit,
    onSwapClick: () -> Unit,
    onChangeVehicleClick: () -> Unit,
    onRangeChange: (Float) -> Unit,
    onFindRoutesClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // The Find routes button sits in the bottom bar, so it stays visible and padded above the
    // navigation bar while the form scrolls.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(title = {}, navigationIcon = {
                IconButton(onClick = onNavigateUp) {
                    Icon(painterResource(R.drawable.ic_arrow_back_black_24dp), null)
                }
            })
        },
        bottomBar = {
            Button(
                onClick = onFindRoutesClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(16.dp),
                enabled = state.isFindRoutesButtonEnabled
            ) {
                // isBusy only adds a spinner to the label. Whether the button is enabled depends
                // only on isFindRoutesButtonEnabled.
                if (state.isBusy) {
                    // LocalContentColor inside a Button is the button's content color, so the
                    // spinner matches the label in both the enabled and disabled states.
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = LocalContentColor.current,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                }
                Text(text = stringResource(R.string.button_find_routes))
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A transparent container lets each ListItem show the SetupCard surface color instead
            // of its own default background.
            val transparent = ListItemDefaults.colors(containerColor = Color.Transparent)

            SetupCard {
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Origin/Destination group
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // weight(1f) gives the address rows all the width the swap button leaves
                        // free. The Box lets the connector icon overlay the rows.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // A null originLabel falls back to the starting-address hint, and
                                // clicks are disabled while isBusy is true.
                                ListItem(
                                    headlineContent = {
                                        Text(
                                            text = state.originLabel ?: stringResource(R.string.hint_starting_address),
                                            style = MaterialTheme.typography.bodyLarge
                                        )
                                    },
                                    modifier = Modifier.clickable(enabled = !state.isBusy, onClick = onOriginClick),
                                    leadingContent = {
                                        ListItemIcon(painter = painterResource(id = R.drawable.ic_baseline_radio_button_unchecked_24))
                                    },
                                    colors = transparent
                                )

                                ListItem(
                                    headlineContent = {
                                        Text(
                                            text = state.destinationLabel
                                                ?: stringResource(R.string.hint_destination_address),
                                            style = MaterialTheme.typography.bodyLarge
                                        )
                                    },
                                    modifier = Modifier.clickable(
                                        enabled = !state.isBusy,
                                        onClick = onDestinationClick
                                    ),
                                    leadingContent = {
                                        ListItemIcon(painter = painterResource(id = R.drawable.ic_destination))
                                    },
                                    colors = transparent
                                )
                            }

                            // Drawn on top of the two rows, centered vertically at the start edge,
                            // between the two leading icons to link origin and destination. It has
                            // no content description because it is decorative.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_more_vert),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 16.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                        // Every control on the form is disabled while isBusy is true, so the
                        // inputs cannot change during a pending request.
                        FilledTonalIconButton(onClick = onSwapClick, enabled = !state.isBusy) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_swap_vert),
                                contentDescription = stringResource(R.string.desc_swap_locations),
                            )
                        }
                    }
                    // Destination error, if any
                    state.destinationError?.let { destinationError ->
                        Text(
                            text = destinationError,
                            modifier = Modifier
                                .padding(start = 56.dp, end = 16.dp, bottom = 8.dp)
                                .semantics {
                                    // A polite live region makes accessibility services announce
                                    // the new error text without interrupting speech that is
                                    // already in progress.
                                    liveRegion = LiveRegionMode.Polite
                                },
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

            // Current vehicle section
            SetupCard {
                // supportingContent is null when vehicleRange is an empty string, so the ListItem
                // lays out as a single line instead of showing a blank second line.
                ListItem(
                    headlineContent = { Text(text = state.vehicleName) },
                    supportingContent = if (state.vehicleRange.isNotEmpty()) {
                        { Text(text = state.vehicleRange) }
                    } else null,
                    leadingContent = {
                        ListItemIcon(painter = painterResource(id = R.drawable.ic_directions_car))
                    },
                    trailingContent = {
                        TextButton(
                            onClick = onChangeVehicleClick,
                            enabled = !state.isBusy
                        ) {
                            Text(text = stringResource(R.string.button_change_vehicle))
                        }
                    },
                    colors = transparent
                )
            }

            // EV Range section
            SetupCard {
                // The percentage uses the first locale from the configuration. The formatter is
                // remembered per locale and multiplies the fraction by 100; for example, a
                // rangeFraction of 0.75 shows as 75% in an English locale.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Range label + slider
                    ListItem(
                        headlineContent = { Text(text = state.rangeTitle) },
                        supportingContent = { Text(text = state.selectedRange) },
                        leadingContent = {
                            ListItemIcon(painter = painterResource(id = R.drawable.ic_vehicle_range))
                        },
                        trailingContent = {
                            val locale = LocalConfiguration.current.locales.get(0)
                            val percentFormat = remember(locale) { NumberFormat.getPercentInstance(locale) }
                            Text(
                                text = percentFormat.format(state.rangeFraction),
                                style = MaterialTheme.typography.bodyLarge
                            )
                        },
                        colors = transparent
                    )
                    // Both value and valueRange come from state. onValueChange fires repeatedly
                    // during a drag, and each value is forwarded to onRangeChanged, so the thumb
                    // moves only as fast as the view model updates sliderValue.
                    Slider(
                        value = state.sliderValue,
                        onValueChange = onRangeChange,
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        enabled = !state.isBusy,
                        valueRange = state.sliderRange
                    )
                }
            }
        }
    }
}

/**
 * A rounded 16 dp surface in the lowest surface-container color that groups each section of the
 * form.
 */
@Composable
private fun SetupCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        content = content
    )
}

/**
 * Draws a 24 dp icon centered in a 48 dp secondary-container circle. contentColorFor supplies the
 * matching tint, and the content description defaults to null, which marks the icon as decorative.
 */
@Composable
private fun ListItemIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Surface(
        modifier = modifier.size(48.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = contentColorFor(MaterialTheme.colorScheme.secondaryContainer),
    ) {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

/**
 * Renders the screen with both addresses set and every other MainState field left at its default.
 */
@Preview
@Composable
private fun TripSetupScreenAddressesTooClosePreview() {
    AppTheme {
        TripSetupScreen(
            state = MainState(
                originLabel = "123 Main St",
                destinationLabel = "456 Oak Ave",
            ),
            onNavigateUp = {},
            onOriginClick = {},
            onDestinationClick = {},
            onSwapClick = {},
            onChangeVehicleClick = {},
            onRangeChange = {},
            onFindRoutesClick = {},
            snackbarHostState = SnackbarHostState(),
        )
    }
}

/**
 * Adds the selected range and vehicle range strings, so the range and vehicle supporting lines
 * appear.
 */
@Preview
@Composable
private fun TripSetupScreenPreview() {
    AppTheme {
        TripSetupScreen(
            state = MainState(
                originLabel = "123 Main St",
                destinationLabel = "456 Oak Ave",
                selectedRange = "300 miles",
                vehicleRange = "150 miles range"
            ),
            onNavigateUp = {},
            onOriginClick = {},
            onDestinationClick = {},
            onSwapClick = {},
            onChangeVehicleClick = {},
            onRangeChange = {},
            onFindRoutesClick = {},
            snackbarHostState = SnackbarHostState(),
        )
    }
}

/**
 * Opens the requested settings screen. If no activity can handle that intent, it falls back to the
 * general settings screen, and if that is missing too, it returns without doing anything.
 */
private fun Context.startSettingsActivity(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        try {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (e1: ActivityNotFoundException) {
        }
    }
}
