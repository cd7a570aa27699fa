/*
 * Shows charger filter toggles on a car list screen, each backed by a boolean in the default
 * shared preferences. Each toggle reads its current state through an is...Enabled getter when the
 * template is built and writes changes back through a matching on...Changed handler, the two using
 * the same key string. The first row depends on context: on an automotive OS connection with
 * connectors detected it is a DC-fast-only toggle described by the enabled outlets' short names;
 * otherwise it is a browsable row that pushes the nearby options screen. onResume logs a
 * screen-view analytics event.
 */
package com.brarator.plugshare.common.auto.settings;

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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auto.nearby.NearbyOptionsListScreen;
import com.brarator.plugshare.common.util.PlugShareQueryHelper;
import com.brarator.plugshare.data.model.Outlet;

import java.util.ArrayList;
import java.util.List;

public class FiltersScreen extends Screen implements DefaultLifecycleObserver {
    private final SharedPreferences preferences;
    /**
     * Read once from BaseApplication.aaosCarConnection in the constructor, so later changes to
     * that field do not affect an existing screen.
     */
    private final boolean androidAutomotiveConnection;

    private FiltersScreen(CarContext carContext) {
        super(carContext);
        getLifecycle().addObserver(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());

        androidAutomotiveConnection = BaseApplication.aaosCarConnection;
    }

    public static FiltersScreen create(CarContext carContext) {
        return new FiltersScreen(carContext);
    }

    /**
     * Every getter below returns false when its key has never been written.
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
     * Joins the enabled outlets' short names with ", " and inserts them into the
     * detected_connectors string; outlets with short names X and Y give "X, Y", and an empty list
     * gives an empty join.
     */
    private String makeAllEnabledOutletsString() {
        // The outlet list is read through BaseApplication.preferences, not this screen's
        // preferences field.
        List<Outlet> outletList = PlugShareQueryHelper.getEnabledOutlets(getCarContext(), BaseApplication.preferences);

        List<String> outletShortNames = new ArrayList<>();
        for (Outlet outlet : outletList) {
            outletShortNames.add(BaseApplication.appDataController.getOutletShortName(outlet));
        }

        return getCarContext().getString(R.string.detected_connectors, TextUtils.join(", ", outletShortNames));
    }

    /**
     * Each handler stores the toggle's new state with apply(); its key must match the one read by
     * the corresponding getter, or the toggle would show a value other than the one saved.
     */
    private void onAccessRestrictedChanged(boolean checked) {
        preferences.edit().putBoolean("pref_key_access_restricted_filter", checked).apply();
    }

    private void onDcFastOnlyChanged(boolean checked) {
        preferences.edit().putBoolean("pref_key_dc_fast_only", checked).apply();
    }

    private void onHomeChargersChanged(boolean checked) {
        preferences.edit().putBoolean("pref_key_home_filter", checked).apply();
    }

    private void onInUseChargersChanged(boolean checked) {
        preferences.edit().putBoolean("pref_key_in_use_filter", checked).apply();
    }

    private void onRequiresFeeChanged(boolean checked) {
        preferences.edit().putBoolean("pref_key_fee_filter", checked).apply();
    }

    /**
     * A new nearby options screen is created and pushed on each tap.
     */
    private void showNearbyOptionsListScreen() {
        NearbyOptionsListScreen nearbyOptionsListScreen = NearbyOptionsListScreen.create(getCarContext());
        getScreenManager().push(nearbyOptionsListScreen);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        // Defaults to false, so until this key is set the nearby filter row is shown instead of
        // the DC-fast-only toggle.
        boolean hasDetectedConnectors = preferences.getBoolean("pref_key_connectors_detected", false);

        ItemList.Builder itemListBuilder = new ItemList.Builder();

        // Both conditions are needed; a phone-projected connection always gets the nearby row even
        // if connectors were detected.
        if (androidAutomotiveConnection && hasDetectedConnectors) {
            itemListBuilder
                    .addItem(
                            new Row.Builder()
                                    .setTitle(getCarContext().getString(R.string.pref_dc_fast_only_title))
                                    .addText(makeAllEnabledOutletsString())
                                    .setToggle(
                                            new Toggle
                                                    .Builder(this::onDcFastOnlyChanged)
                                                    .setChecked(isDcFastOnlyEnabled())
                                                    .build()
                                    )
                                    .build()
                    );
        } else {
            itemListBuilder
                    .addItem(
                            new Row.Builder()
                                    .setTitle(getCarContext().getString(R.string.nearby_filter))
                                    .setBrowsable(true)
                                    .setOnClickListener(this::showNearbyOptionsListScreen)
                                    .build()
                    );
        }

        // These four toggles are shown in every case, in the order fee, in use, access restricted,
        // home.
        itemListBuilder
                .addItem(
                        new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.pref_fee_filter_title))
                                .setToggle(
                                        new Toggle
                                                .Builder(this::onRequiresFeeChanged)
                                                .setChecked(isRequiresFeeEnabled())
                                                .build()
                                )
                                .build()
                )
                .addItem(
                        new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.pref_in_use_filter_title))
                                .setToggle(
                                        new Toggle
                                                .Builder(this::onInUseChargersChanged)
                                                .setChecked(isInUseChargersEnabled())
                                                .build()
                                )
                                .build()
                )
                .addItem(
                        new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.pref_access_restricted_filter_title))
                                .setToggle(
                                        new Toggle
                                                .Builder(this::onAccessRestrictedChanged)
                                                .setChecked(isAccessRestrictedEnabled())
                                                .build()
                                )
                                .build()
                )
                .addItem(
                        new Row.Builder()
                                .setTitle(getCarContext().getString(R.string.pref_home_filter_title))
                                .setToggle(
                                        new Toggle
                                                .Builder(this::onHomeChargersChanged)
                                                .setChecked(isHomeChargersEnabled())
                                                .build()
                                )
                                .build()
                );

        return new ListTemplate.Builder()
                .setTitle(getCarContext().getString(R.string.filters))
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
