/*
 * Builds the top-level car settings list and routes each row to a sub-screen or an account action.
 * The rows are chosen on each template build from the current user held by cognitoUserController
 * and from the connection type. Filters and distance units always appear. Change vehicle appears
 * only for a signed-in user on a non-automotive connection. Log out or log in appears only at car
 * API level 2 or higher, depending on whether a user exists. A version row appears on automotive.
 * Logging out is handled by callbacks that post back to the main looper.
 */
package com.brarator.plugshare.common.auto.settings;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.common.auto.loginsignup.DeviceAuthFlowScreen;
import com.brarator.plugshare.common.auto.loginsignup.LogInScreen;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;

public class SettingsScreen extends Screen implements DefaultLifecycleObserver {
    private final boolean androidAutomotiveConnection;

    private SettingsScreen(CarContext carContext) {
        super(carContext);
        getLifecycle().addObserver(this);

        androidAutomotiveConnection = BaseApplication.aaosCarConnection;
    }

    public static SettingsScreen create(CarContext carContext) {
        return new SettingsScreen(carContext);
    }

    /**
     * Returns "PlugShare AAOS v" followed by the package's versionName, or an empty string if the
     * package lookup throws NameNotFoundException.
     */
    private String makeVersionString() {
        String version;
        try {
            PackageInfo pkgInfo = getCarContext().getPackageManager().getPackageInfo(getCarContext().getPackageName(), 0);
            version = "PlugShare AAOS v" + pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return version;
    }

    /**
     * The user is read again on click, so if it has become null since the template was built,
     * nothing is pushed.
     */
    private void onChangeVehicleClicked() {
        User user = BaseApplication.cognitoUserController.getUser();
        if (user != null) {
            getScreenManager().push(ChangeVehicleScreen.create(getCarContext(), user));
        }
    }

    private void onDistanceUnitsClicked() {
        DistanceUnitsScreen distanceUnitsScreen = DistanceUnitsScreen.create(getCarContext());
        getScreenManager().push(distanceUnitsScreen);
    }

    private void onFiltersClicked() {
        FiltersScreen filtersScreen = FiltersScreen.create(getCarContext());
        getScreenManager().push(filtersScreen);
    }

    /**
     * Automotive connections use the device authorization flow screen; all others use the regular
     * log in screen.
     */
    private void onLogInClicked() {
        if (androidAutomotiveConnection) {
            getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
        } else {
            getScreenManager().push(LogInScreen.create(getCarContext()));
        }
    }

    private void onLogOutClicked() {
        // Both callbacks post to the main looper before showing a toast or touching the screen
        // manager, since car app UI calls belong on the main thread.
        BaseApplication.cognitoUserController.signOut(getCarContext(), new CognitoUserController.SignOutCallback() {
            @Override
            public void onFailure() {
                new Handler(Looper.getMainLooper()).post(() -> CarToast.makeText(getCarContext(), R.string.error_log_out, CarToast.LENGTH_SHORT).show());
            }

            @Override
            public void onSuccess() {
                // On success the stack is popped to its root screen.
                new Handler(Looper.getMainLooper()).post(() -> getScreenManager().popToRoot());
            }
        });
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        User user = BaseApplication.cognitoUserController.getUser();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());

        ItemList.Builder itemListBuilder = new ItemList.Builder();

        itemListBuilder
                .addItem(
                        new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.filters))
                                .setBrowsable(true)
                                .setOnClickListener(this::onFiltersClicked)
                                .build()
                );

        // The change-vehicle row is left out on automotive connections even when a user is signed
        // in.
        if (user != null && !androidAutomotiveConnection) {
            UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, sharedPreferences);
            Row.Builder rowBuilder = new Row.Builder()
                    .setTitle(getCarContext().getString(R.string.title_change_your_vehicle))
                    .setBrowsable(true)
                    .setOnClickListener(this::onChangeVehicleClicked);
            // The current vehicle's name is added as the subtitle only when a last vehicle
            // resolves.
            if (lastVehicle != null) {
                rowBuilder.addText(lastVehicle.getDisplayName());
            }

            itemListBuilder.addItem(rowBuilder.build());
        }

        // The subtitle shows the current distance units text from UnitsHelper.
        itemListBuilder
                .addItem(
                        new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.title_distance_units_screen))
                                .setBrowsable(true)
                                .addText(UnitsHelper.getDistanceUnitsString(getCarContext(), sharedPreferences))
                                .setOnClickListener(this::onDistanceUnitsClicked)
                                .build()
                );

        // Below API level 2 neither the log out row nor the log in row is added, whether or not a
        // user is signed in.
        if (user != null && getCarContext().getCarAppApiLevel() >= 2) {
            itemListBuilder.addItem(
                    new Row.Builder()
                            .setTitle(getCarContext().getString(R.string.setting_item_log_out))
                            .addText(user.getEmail())
                            .setOnClickListener(this::onLogOutClicked)
                            .build()
            );
        }

        if (user == null && getCarContext().getCarAppApiLevel() >= 2) {
            itemListBuilder.addItem(
                    new Row.Builder()
                            .setTitle(getCarContext().getString(R.string.setting_item_log_in))
                            .setBrowsable(true)
                            .setOnClickListener(this::onLogInClicked)
                            .build()
            );
        }

        // The version row has no click listener and only displays the string from
        // makeVersionString.
        if (BaseApplication.aaosCarConnection) {
            itemListBuilder
                    .addItem(
                            new Row.Builder()
                                    .setTitle(makeVersionString())
                                    .build()
                    );
        }
        return new ListTemplate.Builder()
                .setTitle(getCarContext().getString(R.string.item_settings))
                .setHeaderAction(Action.BACK)
                .setSingleList(itemListBuilder.build())
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Logs the class's simple name as the screen name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
    }
}
