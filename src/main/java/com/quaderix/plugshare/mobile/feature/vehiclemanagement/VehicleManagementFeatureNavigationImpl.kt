/*
 * Builds the intents that open the vehicle list screen and the add-vehicle screen. A remote config
 * flag decides which add-vehicle activity the picker intent opens, checked at the time of the
 * call.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement

import android.content.Context
import android.content.Intent
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.VehiclePickerActivity
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2.AddVehicleActivity
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.UserVehicleListActivity

internal class VehicleManagementFeatureNavigationImpl(
    private val remoteConfig: RemoteConfigProvider,
) : VehicleManagementFeatureNavigation {

    override fun getUserVehicleListActivityIntent(context: Context): Intent {
        return Intent(context, UserVehicleListActivity::class.java)
    }

    override fun getVehiclePickerActivityIntent(context: Context): Intent {
        // The flag is checked each time this is called, so true opens AddVehicleActivity and false
        // falls through to VehiclePickerActivity.
        if (remoteConfig.isAddVehicleSearchEnabled)
            return Intent(context, AddVehicleActivity::class.java)
        return Intent(context, VehiclePickerActivity::class.java)
    }
}
