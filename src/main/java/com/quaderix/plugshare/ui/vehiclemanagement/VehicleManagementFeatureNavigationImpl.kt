/*
 * Builds explicit intents for the vehicle list and vehicle picker activities, so callers can reach
 * them through the VehicleManagementFeatureNavigation interface without referencing the activity
 * classes.
 */
package com.quaderix.plugshare.ui.vehiclemanagement

import android.content.Context
import android.content.Intent

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.VehiclePickerActivity
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.UserVehicleListActivity

class VehicleManagementFeatureNavigationImpl : VehicleManagementFeatureNavigation {
    /**
     * The intent is only returned; the caller must start it and add any flags or extras.
     */
    override fun getUserVehicleListActivityIntent(context: Context): Intent {
        return Intent(context, UserVehicleListActivity::class.java)
    }

    override fun getVehiclePickerActivityIntent(context: Context): Intent {
        return Intent(context, VehiclePickerActivity::class.java)
    }
}
