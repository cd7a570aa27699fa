/*
 * Lists the signed-in user's vehicles on a car list screen and records the one the driver picks.
 * Each time the screen starts, onStart rebuilds the shared userVehicles list from the user and
 * moves the vehicle returned by VehiclesHelper.getLastVehicle to the front. onGetTemplate turns
 * that list into rows in the same order, so a selected row index maps straight back to a list
 * element. Picking a row applies that vehicle's outlet filters if it has any, stores its id and
 * pops this screen. onResume logs a screen-view analytics event.
 */
package com.brarator.plugshare.common.auto.settings;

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
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;

import java.util.ArrayList;
import java.util.List;

public class ChangeVehicleScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Row order in the template is the order of this list, and the selection listener resolves its
     * index against it.
     */
    List<UserVehicle> userVehicles = new ArrayList<>();
    private final User user;
    private final SharedPreferences preferences;

    private ChangeVehicleScreen(@NonNull CarContext carContext, User user) {
        super(carContext);
        // Registering as a lifecycle observer is what makes onStart and onResume below get called.
        getLifecycle().addObserver(this);
        this.user = user;
        preferences = PreferenceManager.getDefaultSharedPreferences(carContext);
    }

    public static ChangeVehicleScreen create(CarContext carContext, User user) {
        return new ChangeVehicleScreen(carContext, user);
    }

    private void onUserVehicleSelected(UserVehicle userVehicle) {
        // A vehicle with null outlet filters leaves the current outlet preferences as they are.
        if (userVehicle.getEnabledOutletFilters() != null) {
            BaseApplication.appDataController.setOutletPreferences(getCarContext(), userVehicle.getEnabledOutletFilters());
        }

        // apply() writes asynchronously, so the pop below does not wait for the disk write.
        preferences.edit().putInt("LAST_VEHICLE", userVehicle.getId()).apply();

        // back to settings screen
        getScreenManager().pop();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        ItemList.Builder itemListBuilder = new ItemList.Builder();

        // This message is shown when no rows are added, for example when the user is null or has
        // no vehicles.
        itemListBuilder.setNoItemsMessage(getCarContext().getString(R.string.empty_vehicles_message));
        if (userVehicles != null && userVehicles.size() > 0) {
            for (UserVehicle userVehicle : userVehicles) {
                itemListBuilder.addItem(new Row.Builder()
                        .setTitle(userVehicle.getDisplayName())
                        .build());
            }

            // The listener is set only when rows exist, and its index counts rows in the order
            // they were added above.
            itemListBuilder.setOnSelectedListener(index -> onUserVehicleSelected(userVehicles.get(index)));
        }

        return new ListTemplate.Builder()
                .setHeaderAction(Action.BACK)
                .setTitle(getCarContext().getString(R.string.select_vehicle_prompt))
                .setSingleList(itemListBuilder.build())
                .build();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // The list is cleared first so that starting the screen again does not append the user's
        // vehicles a second time.
        userVehicles.clear();
        if (user != null) {
            userVehicles.addAll(user.getVehicles());
            // show the last selected vehicle first
            UserVehicle lastUserVehicle = VehiclesHelper.getLastVehicle(user, preferences);
            if (lastUserVehicle != null) {
                // Removing and then inserting at 0 moves the vehicle to the front: with [A, B, C]
                // and last vehicle B the list becomes [B, A, C].
                userVehicles.remove(lastUserVehicle);
                userVehicles.add(0, lastUserVehicle);
            }
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Logs the class's simple name as the screen name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
    }
}
