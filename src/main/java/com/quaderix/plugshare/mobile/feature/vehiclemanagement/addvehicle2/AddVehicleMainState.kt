/*
 * Holds an immutable snapshot of the add-vehicle screen: busy flag, country label, search results,
 * and the pending subtype choice or chosen vehicle. The defaults give an idle, empty state.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import com.quaderix.plugshare.core.data.model.Vehicle

data class AddVehicleMainState(
    // General
    val isBusy: Boolean = false,

    // Region Selection
    val countryLabel: String? = null,

    // Search Vehicle
    val vehicleSearchResults: List<Vehicle> = emptyList(),
    val hasSearchQuery: Boolean = false,
    val subtypeSelection: SubtypeSelection? = null,
    val selectedVehicle: SelectedVehicle? = null,
) {
    /**
     * Pairs one vehicle with the subtypes offered for it.
     */
    data class SubtypeSelection(
        val vehicle: Vehicle,
        val subtypes: List<Vehicle.Subtype>
    )

    /**
     * subModel defaults to null, so make and model alone are enough to build one.
     */
    data class SelectedVehicle(
        val make: String,
        val model: String,
        val subModel: String? = null,
    )
}
