package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.Vehicle
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract between the add-vehicle screens and their state holder: one observable view state, plus
 * one method per user action or tracking hook.
 */
interface AddVehicleViewModel {
    val viewState: StateFlow<ViewState<AddVehicleMainState, AddVehicleEvent>>

    // Intents / Actions from the UI
    fun onUserExited()
    fun onSearchQueryChanged(query: String)
    fun onVehicleSelected(vehicle: Vehicle)
    fun onSubtypeSelected(subtype: Vehicle.Subtype)
    fun onSubtypesBackPressed()
    fun onVehicleNotFoundClicked()

    /**
     * A null country code is accepted here.
     */
    fun onCountrySelected(countryCode: String?)
    fun onChangeCountryClicked()
    fun onAddLaterClicked()
    fun submitVehicle()
    fun updateGlobalDefaultCountry()
    fun navigateUp()
    fun trackRequestVehicleScreenShown()
    fun trackRequestVehicleSubmitted()
}
