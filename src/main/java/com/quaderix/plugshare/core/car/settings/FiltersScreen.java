/*
 * Shows a car list of charger filter switches, each backed by a boolean in the default shared
 * preferences. When onGetTemplate builds the list, it reads each stored value through the
 * is…Enabled getters to set the switch's checked state. Each switch's callback writes the new
 * value back under the same key. The first row depends on the connection flag captured at
 * construction and on whether connectors have been detected: it is either a DC-fast-only switch
 * listing the enabled outlets, or a browsable row that opens the nearby options screen. onResume
 * logs a screen-view analytics event.
 */
package com.quaderix.plugshare.core.car.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.model.Toggle;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PlugShareQueryHelper;
import com.brarator.plugshare.data.model.Outlet;
import com.quaderix.plugshare.core.car.R;
import com.quaderix.plugshare.core.car.nearby.NearbyOptionsListScreen;

import java.util.ArrayList;
import java.util.List;

public class FiltersScreen extends Screen implements DefaultLifecycleObserver {
    private final SharedPreferences preferences;
    /**
     * Copied once from BaseApplication.aaosCarConnection in the constructor, so changing that
     * static later does not change which first row this instance shows.
     */
    private final boolean androidAutomotiveConnection;

    private FiltersScreen(@NonNull CarContext carContext) {
        super(carContext);
        // Registering as its own lifecycle observer is what makes onResume below run; without it
        // no screen-view event is logged.
        getLifecycle().addObserver(this);

        // Shared by all getters and change handlers below; each getter/handler pair must use the
        // identical key string, or a switch would not show what its callback stored.
        preferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());
        androidAutomotiveConnection = BaseApplication.aaosCarConnection;
    }

    public static FiltersScreen create(CarContext carContext) {
        return new FiltersScreen(carContext);
    }

    /**
     * Every getter defaults to false when its key is absent, so on first use every switch is shown
     * unchecked.
     */
    private boolean isAccessRestrictedEnabled() {
        return preferences.getBoolean("pref_key_access_restricted_filter", false);
    }

    private boolean isDcFastOnlyEnabled() {
        return preferences.getBoolean("pref_key_dc_fast_only", false);
    }

    private boolean isHomeChargersEnabled() {
        return preferences.getBoolean("pref_key_home_filter", false);
    }

    private boolean isInUseChargersEnabled() {
        return preferences.getBoolean("pref_key_in_use_filter", false);
    }

    private boolean isRequiresFeeEnabled() {
        return preferences.getBoolean("pref_key_fee_filter", false);
    }

    /**
     * Each enabled outlet is mapped to a short name from its connector and power, and the names
     * are joined with ", " into the detected_connectors format string. For example, two outlets
     * named X and Y give "X, Y". With no enabled outlets the argument is an empty string. The
     * outlets are read from BaseApplication.preferences, not from this screen's preferences field.
     */
    private String makeAllEnabledOutletsString() {
        List<Outlet> outletList = PlugShareQueryHelper.getEnabledOutlets(getCarContext(), BaseApplication.preferences);
        List<String> connectorNames = new ArrayList<>();
        for (Outlet outlet : outletList) {
            connectorNames.add(BaseApplication.appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()));
        }
        return getCarContext().getString(R.string.detected_connectors, TextUtils.join(", ", connectorNames));
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the next template build already reads the new value.
     */
    private void onAccessRestrictedChanged(boolean enableAccessRestrictedFilter) {
        preferences.edit().putBoolean("pref_key_access_restricted_filter", enableAccessRestrictedFilter).apply();
    }

    private void onDcFastOnlyChanged(boolean enableDcFastOnlyFilter) {
        preferences.edit().putBoolean("pref_key_dc_fast_only", enableDcFastOnlyFilter).apply();
    }

    private void onHomeChargersChanged(boolean enableHomeChargersFilter) {
        preferences.edit().putBoolean("pref_key_home_filter", enableHomeChargersFilter).apply();
    }

    private void onInUseChargersChanged(boolean enableInUseChargersFilter) {
        preferences.edit().putBoolean("pref_key_in_use_filter", enableInUseChargersFilter).apply();
    }

    private void onRequiresFeeChanged(boolean enableRequiresFeeFilter) {
        preferences.edit().putBoolean("pref_key_fee_filter", enableRequiresFeeFilter).apply();
    }

    private void showNearbyOptionsListScreen() {
        getScreenManager().push(NearbyOptionsListScreen.create(getCarContext()));
    }

    /**
     * Logs the class simple name, "FiltersScreen", under "screen_name" every time the screen
     * resumes, not only on first display.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        // Read on every template build rather than cached, so a detection result stored elsewhere
        // shows up the next time the template is requested.
        final boolean connectorsDetected = preferences.getBoolean("pref_key_connectors_detected", false);

        final ItemList.Builder builder = new ItemList.Builder();

        // Both conditions are required. For example, with the flag true but no connectors detected
        // yet, the nearby filter row is shown instead of the DC-fast switch.
        if (androidAutomotiveConnection && connectorsDetected) {
            builder.addItem(new Row.Builder()
                    .setTitle(getCarContext().getString(R.string.pref_dc_fast_only_title))
                    .addText(makeAllEnabledOutletsString())
                    .setToggle(new Toggle.Builder(this::onDcFastOnlyChanged)
                            .setChecked(isDcFastOnlyEnabled())
                            .build())
                    .build());
        } else {
            builder.addItem(new Row.Builder()
                    .setTitle(getCarContext().getString(R.string.nearby_filter))
                    .setBrowsable(true)
                    .setOnClickListener(this::showNearbyOptionsListScreen)
                    .build());
        }

        // These four switches are added in either branch, so the list always has exactly five
        // rows: the one chosen above plus these four.
        builder.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(R.string.pref_fee_filter_title))
                .setToggle(new Toggle.Builder(this::onRequiresFeeChanged)
                        .setChecked(isRequiresFeeEnabled())
                        .build())
                .build())
                        .addItem(new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.pref_in_use_filter_title))
                                .setToggle(new Toggle.Builder(this::onInUseChargersChanged)
                                        .setChecked(isInUseChargersEnabled())
                                        .build())
                                .build())
                        .addItem(new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.pref_access_restricted_filter_title))
                                .setToggle(new Toggle.Builder(this::onAccessRestrictedChanged)
                                        .setChecked(isAccessRestrictedEnabled())
                                        .build())
                                .build())
                        .addItem(new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.pref_home_filter_title))
                                .setToggle(new Toggle.Builder(this::onHomeChargersChanged)
                                        .setChecked(isHomeChargersEnabled())
                                        .build())
                                .build());

        return new ListTemplate.Builder()
                .setTitle(getCarContext().getString(R.string.filters))
                .setHeaderAction(Action.BACK)
                .setSingleList(builder.build())
                .build();
    }
}
