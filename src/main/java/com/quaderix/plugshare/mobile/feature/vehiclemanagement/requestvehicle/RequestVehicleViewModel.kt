package com.quaderix.plugshare.mobile.feature.vehiclemanagement.requestvehicle

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Screen state is read as a StateFlow from viewState. Every country and text callback accepts
 * null.
 */
interface RequestVehicleViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun onCountryChanged(value: String?)

    fun onMakeTextChanged(value: String?)

    fun onModelTextChanged(value: String?)

    fun onTrimTextChanged(value: String?)

    fun onYearTextChanged(value: String?)

    fun onSubmitClicked()
}
