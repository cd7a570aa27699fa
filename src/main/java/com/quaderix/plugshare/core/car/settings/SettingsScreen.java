/*
 * Builds the car settings list, choosing rows from whether a user is signed in, the connection
 * flag and the host's car app API level. Clicking a browsable row pushes a sub-screen onto the
 * screen manager: vehicle change, distance units, log in or log out confirmation. The user and
 * preferences are fetched again on every template build, so the rows follow sign-in changes
 * whenever the template is rebuilt. onResume logs a screen-view analytics event.
 */
package com.quaderix.plugshare.core.car.settings;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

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
import androidx.preference.PreferenceManager;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;
import com.quaderix.plugshare.core.car.R;
import com.quaderix.plugshare.core.car.loginsignup.DeviceAuthFlowScreen;
import com.quaderix.plugshare.core.car.loginsignup.LogInScreen;
import com.quaderix.plugshare.core.car.loginsignup.LogOutConfirmationScreen;

public class SettingsScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Captured once in the constructor and used for the vehicle row and the log-in choice. The
     * log-out and version rows read BaseApplication.aaosCarConnection directly instead.
     */
    private final boolean androidAutomotiveConnection;

    private SettingsScreen(@NonNull CarContext carContext) {
        super(carContext);
        getLifecycle().addObserver(this);

        androidAutomotiveConnection = BaseApplication.aaosCarConnection;
    }

    public static SettingsScreen create(CarContext carContext) {
        return new SettingsScreen(carContext);
    }

    /**
     * If the package lookup fails, the method returns an empty string, so the version row then has
     * an empty title. Otherwise it returns the fixed prefix followed by the package versionName.
     */
    private String makeVersionString() {
        PackageInfo packageInfo;
        try {
            packageInfo = getCarContext().getPackageManager().getPackageInfo(getCarContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return "PlugShare " + packageInfo.versionName;
    }

    private void onChangeVehicleClicked() {
        // The user is fetched again at click time. If the user signed out after the list was
        // built, it is null, the click does nothing, and no vehicle screen is opened.
        final User user = BaseApplication.cognitoUserController.getUser();
        if (user != null) {
            getScreenManager().push(ChangeVehicleScreen.create(getCarContext(), user));
        }
    }

    private void onDistanceUnitsClicked() {
        getScreenManager().push(DistanceUnitsScreen.create(getCarContext()));
    }

    private void onFiltersClicked() {
        getScreenManager().push(FiltersScreen.create(getCarContext()));
    }

    private void onLogInClicked() {
        // With the flag set, the device authorization flow screen is used; otherwise the regular
        // log-in screen is pushed.
        if (androidAutomotiveConnection) {
            getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
        } else {
            getScreenManager().push(LogInScreen.create(getCarContext()));
        }
    }

    private void onLogOutClicked() {
        getScreenManager().push(new LogOutConfirmationScreen(getCarContext()));
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        final User user = BaseApplication.cognitoUserController.getUser();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());

        final ItemList.Builder builder = new ItemList.Builder();

        // The vehicle row needs a signed-in user and the flag to be false.
        if (user != null && !androidAutomotiveConnection) {
            final UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, preferences);

            final Row.Builder rowBuilder = new Row.Builder()
                    .setTitle(getCarContext().getString(R.string.title_change_your_vehicle))
                    .setBrowsable(true)
                    .setOnClickListener(this::onChangeVehicleClicked);
            // The subtitle is omitted when getLastVehicle returns null, leaving a title-only row.
            if (lastVehicle != null) {
                rowBuilder.addText(lastVehicle.getDisplayName());
            }
            builder.addItem(rowBuilder.build());
        }

        // Always added, with the current distance units as its subtitle.
        builder.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(R.string.title_distance_units_screen))
                .setBrowsable(true)
                .addText(UnitsHelper.getDistanceUnitsString(getCarContext(), preferences))
                .setOnClickListener(this::onDistanceUnitsClicked)
                .build());

        // For example, a signed-in user with the flag true at API level 2 gets units, log out and
        // version rows. The same user with the flag false at level 3 gets vehicle and units rows.
        if (user != null && BaseApplication.aaosCarConnection && getCarContext().getCarAppApiLevel() >= 2) {
            builder.addItem(new Row.Builder()
                    .setTitle(getCarContext().getString(R.string.setting_item_log_out))
                    .addText(user.getEmail())
                    .setOnClickListener(this::onLogOutClicked)
                    .build());
        }

        // A signed-out user on an API level 1 host gets no log-in row at all.
        if (user == null && getCarContext().getCarAppApiLevel() >= 2) {
            builder.addItem(new Row.Builder()
                    .setTitle(getCarContext().getString(R.string.setting_item_log_in))
                    .setBrowsable(true)
                    .setOnClickListener(this::onLogInClicked)
                    .build());
        }

        // No click listener is set, so this row only displays the version.
        if (BaseApplication.aaosCarConnection) {
            builder.addItem(new Row.Builder()
                    .setTitle(makeVersionString())
                    .build());
        }

        return new ListTemplate.Builder()
                .setTitle(getCarContext().getString(R.string.item_settings))
                .setHeaderAction(Action.BACK)
                .setSingleList(builder.build())
                .build();
    }
}
