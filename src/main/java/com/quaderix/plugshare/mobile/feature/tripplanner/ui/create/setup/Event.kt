package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup

import com.google.android.gms.common.api.ResolvableApiException
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

/**
 * Represents a one-time UI event.
 * These events are used to communicate actions to the UI that are not
 * directly part of the persistent UI state (e.g., showing a Snackbar, navigating).
 */
sealed class Event : BaseUIEvent() {

    /**
     * Event to navigate to the sign-in screen.
     */
    class NavigateToSignInEvent : Event()

    /**
     * Event to navigate to the trip builder screen with the trip's ends and the selected range.
     */
    class NavigateToTripRoutesEvent(
        val origin: GeoJsonCoordinate,
        val destination: GeoJsonCoordinate,
        val rangeMeters: Float,
    ) : Event()

    /**
     * Event to navigate to the vehicle list screen.
     */
    class NavigateToVehicleListEvent : Event()

    /**
     * Event to navigate to the vehicle picker screen.
     */
    class NavigateToVehiclePickerEvent : Event()

    /**
     * Event to request location permission from the user.
     */
    class RequestLocationPermissionEvent : Event()

    /**
     * Event to open the application's settings screen.
     */
    class OpenAppSettingsEvent : Event()

    /**
     * Event to show a snack bar described by [config] on the UI.
     *
     * @param config The [ShowSnackBarEventConfig] detailing the snack bar to show.
     */
    data class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : Event()

    /**
     * Event to open the system's location source settings screen.
     */
    class OpenLocationSourceSettingsEvent : Event()

    /**
     * Event to show location settings, carrying a [ResolvableApiException]
     * that can be started to resolve location issues.
     *
     * @param exception The [ResolvableApiException] instance to be resolved by the UI.
     */
    class ShowLocationSettingsEvent(val exception: ResolvableApiException) : Event()
}
