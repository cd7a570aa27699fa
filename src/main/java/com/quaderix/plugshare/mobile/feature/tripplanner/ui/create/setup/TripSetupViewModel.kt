package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation
import kotlinx.coroutines.flow.StateFlow

/**
 * Trip setup contract. Permission and location-settings outcomes are passed in as booleans, so the
 * view model never queries them itself.
 */
interface TripSetupViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun onOriginSelected(origin: TripLocation)

    fun onDestinationSelected(destination: TripLocation)

    /**
     * Range arrives as a float straight from the UI. This contract enforces no bounds.
     */
    fun onRangeChanged(range: Float)

    fun onSwapLocations()

    fun onFindRoutesClicked()

    fun onFindRoutesPermissionResult(granted: Boolean)

    fun onLocationSettingsResult(enabled: Boolean)

    fun onLocationPermissionGranted()

    fun onChangeVehicleClicked()

    fun refreshVehicle()
}
