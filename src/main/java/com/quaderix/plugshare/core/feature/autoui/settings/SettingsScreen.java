/*
 * Builds the settings list shown on the car screen, choosing its rows from three inputs that are
 * read again each time the template is built: the signed-in user, the car connection type
 * (projected or AAOS) and the host's Car App API level. Each browsable row's click handler pushes
 * another screen onto the screen manager. The screen registers itself as its own lifecycle
 * observer, so each resume records a screen-view monitoring event.
 */
package com.quaderix.plugshare.core.feature.autoui.settings;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepository;
import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.DeviceAuthFlowScreen;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.LogInScreen;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.LogOutConfirmationScreen;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class SettingsScreen extends Screen implements DefaultLifecycleObserver {

    private final CognitoUserController cognitoUserController;
    private final CarConnectionRepository carConnectionRepository;

    /**
     * Private so instances come only from create; both dependencies are fetched from Koin, and the
     * observer is registered here so onResume fires for the screen's whole lifetime.
     */
    private SettingsScreen(@NonNull CarContext carContext) {
        super(carContext);
        carConnectionRepository = KoinJavaComponent.get(CarConnectionRepository.class);
        cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);
        getLifecycle().addObserver(this);
    }

    public static SettingsScreen create(@NonNull CarContext carContext) {
        return new SettingsScreen(carContext);
    }

    /**
     * Joins a fixed display name with the installed package's versionName; if the package lookup
     * throws NameNotFoundException the exception is swallowed and an empty string comes back,
     * giving the version row an empty title.
     */
    private String makeVersionString() {
        PackageInfo pInfo;
        try {
            pInfo = getCarContext().getPackageManager().getPackageInfo(getCarContext().getPackageName(), 0);
            return "PlugShare " + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
        }
        return "";
    }

    private void onChangeVehicleClicked(){
        // The user is read again at click time rather than captured when the row was built, so if
        // the user has signed out since then the click pushes nothing.
        User user = cognitoUserController.getUser();
        if(user != null) {
            getScreenManager().push(ChangeVehicleScreen.create(getCarContext(), user));
        }
    }

    private void onDistanceUnitsClicked(){
        getScreenManager().push(DistanceUnitsScreen.create(getCarContext()));
    }

    private void onFiltersClicked(){
        getScreenManager().push(FiltersScreen.create(getCarContext()));
    }

    private void onLogInClicked(){
        // AAOS gets the device auth flow screen; every other connection type, projected included,
        // gets the regular log-in screen.
        if(carConnectionRepository.getCarConnectionType().getValue() == CarConnectionType.AAOS) {
            getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
        }else{
            getScreenManager().push(LogInScreen.create(getCarContext()));
        }
    }

    private void onLogOutClicked(){
        getScreenManager().push(new LogOutConfirmationScreen(getCarContext()));
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        // Rows are added in a fixed order: vehicle, distance units, log out, log in, version. For
        // example, a projected connection with no user at API level 2 yields only the distance
        // units and log in rows.
        User user = cognitoUserController.getUser();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());
        ItemList.Builder builder = new ItemList.Builder();

        if((user != null) && (carConnectionRepository.getCarConnectionType().getValue() == CarConnectionType.PROJECTED)){
            // The last-used vehicle is looked up from the user and shared preferences; when it is
            // null the row still appears, just without a subtitle.
            UserVehicle userVehicle = VehiclesHelper.getLastVehicle(user, sharedPreferences);
            Row.Builder vehicleRowBuilder = new Row.Builder()
                .setTitle(getCarContext().getString(R.string.title_change_your_vehicle))
                .setBrowsable(true)
                .setOnClickListener(() -> {
                    onChangeVehicleClicked();
                });
            if(userVehicle != null) {
                vehicleRowBuilder.addText(userVehicle.getDisplayName());
            }
            builder.addItem(vehicleRowBuilder.build());
        }

        builder.addItem(new Row.Builder()
            .setTitle(getCarContext().getString(R.string.title_distance_units_screen))
            .setBrowsable(true)
            .addText(UnitsHelper.getDistanceUnitsString(getCarContext(), sharedPreferences))
            .setOnClickListener(() -> {
                onDistanceUnitsClicked();
            })
            .build());

        // Log out is offered only on AAOS, only for a signed-in user, and only at API level 2 or
        // above; on projected connections no log-out row is built here.
        if ((user != null) && carConnectionRepository.getCarConnectionType().getValue() == CarConnectionType.AAOS && (getCarContext().getCarAppApiLevel() >= CarAppApiLevels.LEVEL_2)) {
            builder.addItem(new Row.Builder()
            .setTitle(getCarContext().getString(R.string.setting_item_log_out))
                .addText(user.getEmail())
                .setOnClickListener(() ->
                    onLogOutClicked()
                )
                .build());

        }

        // Log in needs API level 2 or above but, unlike log out, is shown on any connection type.
        if(user == null  && (getCarContext().getCarAppApiLevel() >= CarAppApiLevels.LEVEL_2)) {
            builder.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(R.string.setting_item_log_in))
                .setBrowsable(true)
                .setOnClickListener(() ->
                    onLogInClicked()
                )
                .build());
        }

        if(carConnectionRepository.getCarConnectionType().getValue() == CarConnectionType.AAOS) {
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

    /**
     * Each resume, not just the first display, sends one screen-view event whose screen_name is
     * the simple class name, here "SettingsScreen".
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Map<String, String> trackingProperties = new HashMap<>();
        trackingProperties.put("screen_name", this.getClass().getSimpleName());
        Monitoring.track(new AndroidAutoScreenView(trackingProperties));
    }
}
