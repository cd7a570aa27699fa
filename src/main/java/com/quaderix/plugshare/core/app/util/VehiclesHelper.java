/*
 * Remembers which of a user's vehicles was chosen last by storing its id in shared preferences,
 * and restores it later, falling back to the first vehicle and saving that choice. Choosing a
 * vehicle can also rewrite the app-wide outlet filter preferences. A bundled asset image stands in
 * for a vehicle that has no photo.
 */
package com.quaderix.plugshare.core.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

import java.io.IOException;
import java.io.InputStream;

public class VehiclesHelper {

    public static void setLastVehicle(@NonNull UserVehicle userVehicle, @NonNull SharedPreferences preferences) {
        // The id saved here is what getLastVehicle reads.
        preferences.edit().putInt("LAST_VEHICLE", userVehicle.getId()).apply();
        // Set outlet filter according to user's vehicle choice
        if (userVehicle.getEnabledOutletFilters() != null) {
            // Writes to the application-wide preferences, not to the preferences argument. A null
            // filter list leaves the current outlet settings untouched.
            PreferencesHelper.setOutletPreferences(BaseApplication.preferences, BaseApplication.appConfig.getAllOutlets(), userVehicle.getEnabledOutletFilters());
        }
    }

    @Nullable
    public static UserVehicle getLastVehicle(@NonNull User user, @NonNull SharedPreferences sharedPreferences) {
        UserVehicle lastVehicle = null;

        // The value is -1 when nothing is stored, and any id of zero or below skips the lookup and
        // goes straight to the fallback.
        int lastVehicleId = sharedPreferences.getInt("LAST_VEHICLE", -1);

        if (user.getVehicles() != null) {
            if (lastVehicleId > 0) {
                for (UserVehicle userVehicle : user.getVehicles()) {
                    if (userVehicle.getId() == lastVehicleId) {
                        lastVehicle = userVehicle;
                        break;
                    }
                }

                if (lastVehicle == null) {
                    Monitoring.log("Could not find vehicle for lastVehicleId: " + lastVehicleId);
                }
            }

            // The fallback also saves the first vehicle's id: a stored id 7 with vehicles [3, 5]
            // logs, returns vehicle 3 and saves 3. An empty or null list returns null and writes
            // nothing.
            if (lastVehicle == null && user.getVehicles().size() > 0) {
                lastVehicle = user.getVehicles().get(0);
                sharedPreferences.edit().putInt("LAST_VEHICLE", lastVehicle.getId()).apply();
            }
        }

        return lastVehicle;
    }

    public static Drawable getUnsetVehicleDrawable(Context context) throws IOException {
        Drawable tempUnsetVehicleDrawable;
        AssetManager assetManager = context.getAssets();
        try (InputStream is = assetManager.open("vehicle_images/unset_vehicle_photo.png")) {
            tempUnsetVehicleDrawable = Drawable.createFromStream(is, null);
        }
        return tempUnsetVehicleDrawable;
    }

}
