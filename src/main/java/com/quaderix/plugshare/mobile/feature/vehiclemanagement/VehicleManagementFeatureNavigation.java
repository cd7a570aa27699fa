package com.quaderix.plugshare.mobile.feature.vehiclemanagement;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes navigation into this feature module.
 */
public interface VehicleManagementFeatureNavigation {
   /**
    * Get an intent navigating to the vehicle picker activity
    */
   @NotNull
   Intent getVehiclePickerActivityIntent(@NotNull Context context);

   /**
    * Get an intent navigating to the activity listing the user's vehicles
    */
   @NotNull
   Intent getUserVehicleListActivityIntent(@NotNull Context context);
}
