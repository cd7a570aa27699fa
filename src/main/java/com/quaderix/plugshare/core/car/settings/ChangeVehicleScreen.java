/*
 * Lists the given user's vehicles with the last-used one moved to the top, and lets the driver
 * pick one. The list is rebuilt from user.getVehicles() in onStart, and onGetTemplate renders it
 * in that order. Picking a row maps its index back into the same list. The chosen vehicle's outlet
 * filters are then applied to the app's outlet preferences and its id is saved as LAST_VEHICLE,
 * after which the screen pops itself. An analytics screen view is logged on every resume.
 */
package com.quaderix.plugshare.core.car.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PreferencesHelper;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;
import com.quaderix.plugshare.core.car.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Android Auto screen shown when you want to change a selected vehicle
 */
public class ChangeVehicleScreen extends Screen
    implements DefaultLifecycleObserver
{
    /**
     * Filled only in onStart. With a null user it stays empty, and the template shows the no-items
     * message.
     */
    List<UserVehicle> userVehicles = new ArrayList<>();

    private final User user;

    /**
     * The default shared preferences, where LAST_VEHICLE is written and from which VehiclesHelper
     * reads the last vehicle. Outlet filters instead go to BaseApplication.preferences.
     */
    private final SharedPreferences preferences;

    private ChangeVehicleScreen(@NonNull CarContext context, User user) {
        super(context);

        getLifecycle().addObserver(this);

        this.user = user;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static ChangeVehicleScreen create(CarContext context, User user) {
        return new ChangeVehicleScreen(context, user);
    }

    /**
     * Outlet preferences change only when the vehicle has filters; otherwise the current ones are
     * kept. The id is saved before the pop, so the previous screen can read it once it runs again.
     */
    private void onUserVehicleSelected(UserVehicle vehicle) {
        if(vehicle.getEnabledOutletFilters() != null) {
            PreferencesHelper.setOutletPreferences(
                BaseApplication.preferences,
                BaseApplication.appConfig.getAllOutlets(),
                vehicle.getEnabledOutletFilters());
        }

        // persist it to the shared preferences
        preferences.edit()
            .putInt("LAST_VEHICLE", vehicle.getId())
            .apply();

        getScreenManager().pop();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        // construct a list of vehicles for the List screen we display
        ItemList.Builder vehicles = new ItemList.Builder();

        vehicles.setNoItemsMessage(getCarContext().getString(R.string.empty_vehicles_message));

        // The selection listener is set only when rows exist; with none, the list shows just the
        // no-items message.
        if((userVehicles != null) && (userVehicles.size() > 0)) {
            for(UserVehicle uv: userVehicles)
                vehicles.addItem(new Row.Builder().setTitle(uv.getDisplayName()).build());

            // The index is valid for userVehicles because the rows were added in that list's
            // order. For example, after [A, B, C] is reordered to [C, A, B], tapping the first row
            // selects C.
            vehicles.setOnSelectedListener(
                (index) -> onUserVehicleSelected(userVehicles.get(index))
            );
        }

        return new ListTemplate.Builder()
            .setHeaderAction(Action.BACK)
            .setTitle(getCarContext().getString(R.string.select_vehicle_prompt))
            .setSingleList(vehicles.build())
            .build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Logs a screen view on every resume, keyed by this class's simple name.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", params);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if(user != null) {
            // rebuild the list so that restarting the screen does not duplicate entries
            userVehicles.clear();
            // user.getVehicles() must not be null, because addAll reads its size.
            userVehicles.addAll(user.getVehicles());

            // always show last used vehicle at top of the list
            final UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, preferences);
            if(lastVehicle != null) {
                // Relies on equals. [A, B, C] with last vehicle C becomes [C, A, B]. If no element
                // equals the last vehicle, nothing is removed and it is still inserted at index 0.
                userVehicles.remove(lastVehicle);
                userVehicles.add(0, lastVehicle);
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
