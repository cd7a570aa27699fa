package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the mark-location screen as one StateFlow of main state and events; the other methods
 * feed user input into it.
 */
interface MarkLocationViewModel {
    val viewState: StateFlow<ViewState<MarkLocationMainState, MarkLocationEvent>>

    fun initialize(parameters: MarkLocationStartingParameters)

    fun onMyLocationClicked()

    fun onInitialLocationHandled()

    /**
     * Takes the chosen point as raw latitude and longitude doubles.
     */
    fun onSubmit(lat: Double, lon: Double)

    fun onToggleMapType()

    fun handleLocationPermissionResult(granted: Boolean)
}
