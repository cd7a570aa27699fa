/*
 * Declares the one-shot UI events the add-vehicle view model emits for its activity, all extending
 * BaseUIEvent; events that need data carry it as constructor properties.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class AddVehicleEvent : BaseUIEvent() {
    class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : AddVehicleEvent()
    class NavigateUpEvent : AddVehicleEvent()

    class NavigateToConfirmVehicleEvent : AddVehicleEvent()
    class NavigateToRequestVehicleEvent : AddVehicleEvent()
    class NavigateToCountryPickerEvent : AddVehicleEvent()

    /**
     * AddVehicleActivity has no branch for this event or AddLaterEvent, so both reach its empty
     * else.
     */
    class ShowCountryChangedConfirmationDialogEvent(
        val previousCountry: String,
        val currentCountry: String
    ) : AddVehicleEvent()

    class AddLaterEvent : AddVehicleEvent()
    class AddVehicleCompletedEvent : AddVehicleEvent()
}
