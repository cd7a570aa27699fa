/*
 * Remembers which of a user's vehicles was picked last by storing its id in shared preferences,
 * then resolves that id back to a vehicle, falling back to the first one. Picking a vehicle also
 * applies its outlet filters, and a placeholder vehicle image is read from bundled assets.
 */
package com.brarator.plugshare.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;

import java.io.IOException;
import java.io.InputStream;

public class VehiclesHelper {
    public static void setLastVehicle(
            @NonNull UserVehicle userVehicle,
            @NonNull SharedPreferences preferences
    ) {
        preferences.edit().putInt("LAST_VEHICLE", userVehicle.getId()).apply();
        // Set outlet filter according to user's vehicle choice
        if (userVehicle.getEnabledOutletFilters() != null) {
            // The filters are written to the global BaseApplication preferences rather than the
            // preferences passed in, matched against the app config's full outlet list.
            PreferencesHelper.setOutletPreferences(BaseApplication.preferences, BaseApplication.appConfig.getAllOutlets(), userVehicle.getEnabledOutletFilters());
        }
    }

    @Nullable
    public static UserVehicle getLastVehicle(
            @NonNull User user,
            @NonNull SharedPreferences preferences
    ) {
        int lastVehicleId = preferences.getInt("LAST_VEHICLE", -1);
        if (user.getVehicles() != null) {
            // The -1 default, or any stored id of zero or below, skips the search and goes
            // straight to the fallback.
            if (lastVehicleId > 0) {
                for (UserVehicle vehicle : user.getVehicles()) {
                    if (vehicle.getId() == lastVehicleId) {
                        return vehicle;
                    }
                }
                BaseApplication.firebaseCrashlytics.log("Could not find vehicle for lastVehicleId: " + lastVehicleId);
            }
            // Fallback example: with a stored id of 7 and vehicles with ids 3 and 5, nothing
            // matches, the miss is logged, and vehicle 3 is returned and saved as the new last
            // vehicle. A null or empty list yields null.
            if (user.getVehicles().size() > 0) {
                UserVehicle vehicle = user.getVehicles().get(0);
                preferences.edit().putInt("LAST_VEHICLE", vehicle.getId()).apply();
                return vehicle;
            }
        }
        return null;
    }

    public static Drawable getUnsetVehicleDrawable(@NonNull Context context) throws IOException {
        try (InputStream stream = context.getAssets().open("vehicle_images/unset_vehicle_photo.png")) {
            return Drawable.createFromStream(stream, null);
        }
    }
}
