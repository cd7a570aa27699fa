package com.quaderix.plugshare.mobile.feature.addlocation.ui.stations

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the add/edit station screen. Its state and events share a single StateFlow.
 */
interface AddEditStationViewModel {
    /**
     * station may be null, and isAdd selects adding versus editing.
     */
    fun initialize(isAdd: Boolean, stationId: Int, station: StationVmo?, locationId: String)

    fun getOutletShortName(outlet: Outlet): String

    /**
     * Amperage and voltage are passed as whole numbers.
     */
    fun saveStation(outletAmperage: Int, outletVoltage: Int)

    val viewState: StateFlow<ViewState<AddEditStationState, AddEditStationEvent>>
}
