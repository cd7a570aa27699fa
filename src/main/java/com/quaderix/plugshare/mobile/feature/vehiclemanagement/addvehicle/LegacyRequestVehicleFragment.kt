/*
 * Reuses the shared request-vehicle screen and routes its shown and submitted hooks to tracking
 * calls on the activity-scoped VehiclePickerViewModel.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.requestvehicle.RequestVehicleFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class LegacyRequestVehicleFragment : RequestVehicleFragment() {

    /**
     * Activity-scoped, so this is the same instance that ConfirmVehicleFragment gets.
     */
    private val vehiclePickerViewModel: VehiclePickerViewModel by activityViewModel()

    override fun onScreenShown() {
        vehiclePickerViewModel.trackRequestVehicleScreenShown()
    }

    override fun onSubmitted() {
        vehiclePickerViewModel.trackRequestVehicleSubmitted()
    }
}
