/*
 * Shows the map filter settings screen and keeps its stored values, the per-vehicle plug switches
 * and the app config in step. onCreatePreferences inflates the XML, caches the shared preferences,
 * the filterable outlets and the user, then initPreferenceScreen wires the listeners and fills the
 * plug category, either from the last used vehicle or with every filterable outlet. Each plug
 * switch is stored under a key built from its connector and power, and the same key is read back
 * by the reset, visibility and sync logic. A country change or a location toggle reloads the
 * config and rebuilds the plug category. onPause pushes the enabled plugs to the repository before
 * it removes the change listener that onResume registered.
 */
package com.quaderix.plugshare.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import com.hbb20.CountryCodePicker;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.OutletsHelper;
import com.brarator.plugshare.common.util.PlugShareQueryHelper;
import com.brarator.plugshare.common.util.PreferencesHelper;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.Network;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.config.UpdateConfigCallback;
import com.quaderix.plugshare.core.ui.widgets.PSProgressMessageDialogFragment;
import com.quaderix.plugshare.core.ui.widgets.SwitchPreferenceAccessibility;
import com.quaderix.plugshare.vehiclemanagement.changevehicle.ChangeVehicleBottomSheet;
import com.quaderix.plugshare.widgets.ConfirmationDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Listens to the shared preferences so stored-value changes, including ones written by the reset
 * helpers, log analytics and drive the location toggle.
 */
public class FilterPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Argument key read in onCreate; when true the fragment adds a Next action that moves on to
     * the profile update screen.
     */
    public static final String KEY_MODE_NEW_USER = "MODE_NEW_USER";
    /**
     * Id given to the Next menu item in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_ITEM_ID_NEW_USER_NEXT = 621;

    /**
     * Created in onCreate after super.onCreate, which has already run onCreatePreferences. Code
     * reached from onCreatePreferences must therefore not use it, while onResume and the listeners
     * find it set.
     */
    private CountryCodePicker countryCodePicker;
    private SharedPreferences sharedPreferences;

    private SwitchPreferenceAccessibility pwpsFilterPreference;
    private SeekBarPreference powerLevelPreference;
    private SeekBarPreference plugscorePreference;
    /**
     * Set by onSharedPreferenceChanged when the slider values are written, and read once in
     * onDestroy, so each visit logs one event instead of one per slider move.
     */
    private boolean minPowerLevelPreferencesChanged;
    private boolean minPlugScorePreferencesChanged;

    private Preference chooseCountryPreference;
    private Preference resetConnectorsPref;
    private Preference showIncompatiblePlugsPref;

    /**
     * Filled by addOutletsFromUserVehicle, which splits allFilterableOutlets against the vehicle's
     * compatible outlets. The show-incompatible handler, the reset entry and
     * shouldResetPlugsBeVisible read them. Both lists stay empty when no vehicle is set.
     */
    private final List<Outlet> vehicleCompatOutlets = new ArrayList<>();
    private final List<Outlet> vehicleIncompatOutlets = new ArrayList<>();
    /**
     * Taken from the app config in onCreatePreferences and replaced after a successful config
     * reload, so the plug switches follow the current country.
     */
    private List<Outlet> allFilterableOutlets;

    private User user;
    private PreferenceCategory vehiclePlugsCategory;

    private boolean modeNewUser;

    /**
     * Builds the vehicle's plug switches: compatible plugs are always shown, and incompatible ones
     * are shown only when already enabled. A show-incompatible entry and a reset entry follow.
     * Both lists are cleared first so a rebuild starts fresh; the callers empty the category
     * beforehand.
     */
    private void addOutletsFromUserVehicle(UserVehicle userVehicle) {
        vehicleCompatOutlets.clear();
        vehicleIncompatOutlets.clear();

        for (Outlet outlet : allFilterableOutlets) {
            if (userVehicle.getCompatibleOutlets().contains(outlet)) {
                vehicleCompatOutlets.add(outlet);
            }
            else {
                vehicleIncompatOutlets.add(outlet);
            }
        }

        for (Outlet outlet : vehicleCompatOutlets) {
            Preference outletPref = makeOutletPreference(outlet);
            vehiclePlugsCategory.addPreference(outletPref);
        }

        int prefsEnabled = 0;
        for (Outlet outlet : vehicleIncompatOutlets) {
            SwitchPreferenceAccessibility outletPref = makeOutletPreference(outlet);
            // The prefixed description lets screen readers announce the plug as incompatible;
            // resetConnectorsForActiveVehicle puts the plain title back.
            outletPref.setContentDescription(getString(R.string.summary_incompatible_plug) + outlet.getShortName());
            outletPref.setSummary(R.string.summary_incompatible_plug);
            vehiclePlugsCategory.addPreference(outletPref);

            // Incompatible plugs default to off when nothing is stored and stay hidden unless on,
            // so a plug enabled earlier remains reachable to switch off.
            boolean isPrefEnabled = sharedPreferences.getBoolean(makeOutletPreferenceKey(outlet), false);
            if (isPrefEnabled) {
                ++prefsEnabled;
            }
            outletPref.setVisible(isPrefEnabled);
        }

        showIncompatiblePlugsPref = new Preference(requireContext());
        showIncompatiblePlugsPref.setTitle(R.string.title_show_incompatible_plugs);
        // Returning true ends click handling here, so this keyless entry never reaches
        // onPreferenceTreeClick, which calls equals on the key.
        showIncompatiblePlugsPref.setOnPreferenceClickListener(preference -> {
            BaseApplication.firebaseAnalytics.logEvent("filters_plugs_show", null);
            showIncompatiblePlugsPref.setVisible(false);

            // Only incompatible plugs can be hidden in this layout, so revealing them and hiding
            // this entry leaves every plug visible.
            for (Outlet outlet : vehicleIncompatOutlets) {
                Preference outletPref = vehiclePlugsCategory.findPreference(makeOutletPreferenceKey(outlet));
                if (outletPref != null && !outletPref.isVisible()) {
                    outletPref.setVisible(true);
                }
            }

            return true;
        });
        vehiclePlugsCategory.addPreference(showIncompatiblePlugsPref);

        // Example: with three incompatible plugs that are all on, each is already visible and the
        // show entry is hidden. With no incompatible plugs, 0 equals 0 and it is hidden too.
        if (prefsEnabled == vehicleIncompatOutlets.size()) {
            showIncompatiblePlugsPref.setVisible(false);
        }

        resetConnectorsPref = new Preference(getPreferenceManager().getContext());
        resetConnectorsPref.setTitle(R.string.reset_plugs);
        // Resets against the vehicle captured here; after a vehicle change the category is
        // rebuilt, so a new listener holds the new vehicle.
        resetConnectorsPref.setOnPreferenceClickListener(preference -> {
            BaseApplication.firebaseAnalytics.logEvent("filters_plugs_reset", null);

            resetConnectorsForActiveVehicle(userVehicle);
            return true;
        });
        vehiclePlugsCategory.addPreference(resetConnectorsPref);
        // Shown only while the stored plug states differ from the vehicle defaults, as worked out
        // by shouldResetPlugsBeVisible.
        resetConnectorsPref.setVisible(shouldResetPlugsBeVisible());
    }

    /**
     * Titles the category with the vehicle name and puts the change-vehicle entry above the plug
     * switches that addOutletsFromUserVehicle appends.
     */
    private void addUserVehiclePlugs(@NonNull UserVehicle userVehicle) {
        vehiclePlugsCategory.setTitle(userVehicle.getDisplayName());

        Preference changeVehiclePref = new Preference(getPreferenceManager().getContext());
        changeVehiclePref.setTitle(R.string.change_vehicle);
        changeVehiclePref.setOnPreferenceClickListener(preference -> {
            BaseApplication.firebaseAnalytics.logEvent("filters_vehicle", null);
            displayChangeVehicleSheet();

            return true;
        });
        vehiclePlugsCategory.addPreference(changeVehiclePref);

        addOutletsFromUserVehicle(userVehicle);
    }

    private void displayChangeVehicleSheet() {
        // Pushes the current toggles to the repository before the sheet opens, so the outgoing
        // vehicle keeps its plug choices once another vehicle becomes the last used one.
        syncOutlets();

        ChangeVehicleBottomSheet dialogFragment = ChangeVehicleBottomSheet.newInstance();
        // When the sheet reports a change, the category is emptied and rebuilt for whichever
        // vehicle is now returned as the last one.
        dialogFragment.setCallback(() -> {
            vehiclePlugsCategory.removeAll();
            populateVehicleAndPlugsCategory();
        });

        dialogFragment.show(getParentFragmentManager(), null);
    }

    /**
     * Sets up a picker that is created only in code and used for its selection dialog and its
     * selected country. A stored country code is applied when present; otherwise the picker
     * auto-detects, with US preset as its default.
     */
    private void initCountryCodePicker() {
        countryCodePicker = new CountryCodePicker(requireContext());

        // Default country is US
        countryCodePicker.setDefaultCountryUsingNameCode("US");
        countryCodePicker.showFullName(true);
        countryCodePicker.setCcpDialogShowPhoneCode(false);
        countryCodePicker.setCcpDialogShowNameCode(false);
        countryCodePicker.setCcpDialogShowFlag(false);

        String savedCountryCode = getPreferenceManager().getSharedPreferences().getString("pref_key_location_filter_country", null);
        if (savedCountryCode != null) {
            countryCodePicker.setCountryForNameCode(savedCountryCode);
        }
        else {
            countryCodePicker.setAutoDetectedCountry(true);
        }

        // The pick is stored before updateFilters, which takes the config country from the shared
        // preferences. The summary is then updated to show the new country name.
        countryCodePicker.setOnCountryChangeListener(() -> {
            saveLocationFilterCountryNameCode();
            updateFilters();
            updateCountryPickerPrefSummary();
        });
    }

    /**
     * Wires every filter entry of the freshly inflated screen. It runs again after each
     * reinflation, as in resetAllFilters, because the fields point at the preference objects found
     * here.
     */
    private void initPreferenceScreen() {
        // Country picker
        chooseCountryPreference = findPreference("pref_key_location_filter_country");
        // The country chooser is hidden while the location is used for the config; that key
        // defaults to true when nothing is stored.
        boolean useLocation = sharedPreferences.getBoolean("pref_key_use_location_for_config", true);
        chooseCountryPreference.setVisible(!useLocation);

        // Vehicle plugs
        vehiclePlugsCategory = findPreference("pref_category_vehicle_plugs");
        populateVehicleAndPlugsCategory();

        // Networks to display
        PreferenceScreen modifyNetworksPref = findPreference("button_modify_networks");
        // With no filterable networks there is nothing to choose, so the networks entry is hidden.
        if (BaseApplication.appConfig.getFilterableNetworks().size() == 0) {
            modifyNetworksPref.setVisible(false);
        }

        // PWPS and fee filters
        pwpsFilterPreference = findPreference("pref_key_pwps_filter");
        SwitchPreferenceAccessibility paidStationsFilterPref = findPreference("pref_key_fee_filter");

        // Turning this filter on forces the fee filter on and locks it; turning it off only
        // unlocks it and leaves its value. Returning true lets the new value be stored.
        pwpsFilterPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if ((Boolean) newValue) {
                paidStationsFilterPref.setChecked(true);
                paidStationsFilterPref.setEnabled(false);
            }
            else {
                paidStationsFilterPref.setEnabled(true);
            }

            return true;
        });
        // Applies the same lock at build time, since the change listener fires only when the user
        // toggles the switch.
        if (pwpsFilterPreference.isChecked()) {
            paidStationsFilterPref.setEnabled(false);
        }

        // Power level filter
        powerLevelPreference = findPreference("pref_key_min_power_level");
        // The slider stores a step value; the summary shows the kilowatts the query helper maps
        // that step to.
        powerLevelPreference.setSummary(makePowerLevelText(powerLevelPreference.getValue()));
        powerLevelPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            preference.setSummary(makePowerLevelText((int) newValue));
            return true;
        });

        // Plugscore filter
        plugscorePreference = findPreference("pref_key_min_plugscore");
        plugscorePreference.setSummary(String.valueOf(plugscorePreference.getValue()));
        plugscorePreference.setOnPreferenceChangeListener((preference, newValue) -> {
            preference.setSummary(String.valueOf(newValue));
            return true;
        });

        // Runs last because it needs the pwps and power level fields assigned above.
        updateRegionSpecificFilters();
    }

    /**
     * Sends an analytics event with a single content_type parameter; callers pass boolean or
     * number values as strings.
     */
    private void logAnalyticsEventWithContentType(@NonNull String eventName, @NonNull String contentType) {
        Bundle params = new Bundle();
        params.putString("content_type", contentType);
        BaseApplication.firebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Each switch stores its state under the key from makeOutletPreferenceKey and reads as off
     * when nothing is stored.
     */
    private SwitchPreferenceAccessibility makeOutletPreference(Outlet outlet) {
        SwitchPreferenceAccessibility preference = new SwitchPreferenceAccessibility(getPreferenceManager().getContext());
        preference.setIcon(OutletsHelper.getDrawableResForOutlet(outlet.getConnector(), outlet.getPower()));
        preference.setContentDescription(outlet.getName());
        preference.setTitle(outlet.getName());
        preference.setKey(makeOutletPreferenceKey(outlet));
        preference.setDefaultValue(false);
        // The switch toggles and stores its new state before this listener runs, so
        // shouldResetPlugsBeVisible reads the current value. The null check covers the case where
        // no reset entry has been built.
        preference.setOnPreferenceClickListener(preference1 -> {
            if (resetConnectorsPref != null) {
                resetConnectorsPref.setVisible(shouldResetPlugsBeVisible());
            }

            return true;
        });

        return preference;
    }

    private String makeOutletPreferenceKey(Outlet outlet) {
        // Locale.US keeps the digits ASCII on any device locale. For example, connector 2 with
        // power 1 gives pref_key_connector_2_power_1, so plugs that differ only in power get
        // separate keys.
        return String.format(Locale.US, "pref_key_connector_%1$d_power_%2$d", outlet.getConnector(), outlet.getPower());
    }

    /**
     * Converts the slider step to kilowatts, formats the number and inserts it into the localized
     * kW string.
     */
    private String makePowerLevelText(int powerLevelSeekBarValue) {
        int actualPowerLevel = PlugShareQueryHelper.powerLevelSeekBarValueToActual(powerLevelSeekBarValue);
        return String.format(getString(R.string.kw_format), UnitsHelper.getFormattedKilowatts(actualPowerLevel));
    }

    /**
     * With a user and a last vehicle this builds the vehicle layout. Otherwise it titles the
     * category as having no vehicle and adds one switch per filterable outlet, with no show or
     * reset entries.
     */
    private void populateVehicleAndPlugsCategory() {
        if (user != null && VehiclesHelper.getLastVehicle(user, sharedPreferences) != null) {
            addUserVehiclePlugs(VehiclesHelper.getLastVehicle(user, sharedPreferences));
        }
        else {
            vehiclePlugsCategory.setTitle(R.string.title_no_vehicle);
            for (Outlet outlet : allFilterableOutlets) {
                vehiclePlugsCategory.addPreference(makeOutletPreference(outlet));
            }
        }
    }

    private void removeLocationFilterCountryNameCode() {
        // With the stored country gone, initCountryCodePicker falls back to auto-detection the
        // next time it runs.
        getPreferenceManager().getSharedPreferences().edit().remove("pref_key_location_filter_country").apply();
    }

    /**
     * While the fragment is resumed the listener is registered, so each write here that changes a
     * value also logs its analytics event.
     */
    private void resetAccessFilters() {
        SharedPreferences.Editor editPreferences = sharedPreferences.edit();
        editPreferences.putBoolean("pref_key_home_filter", false);
        editPreferences.putBoolean("pref_key_public_filter", true);
        editPreferences.putBoolean("pref_key_in_use_filter", true);
        editPreferences.apply();
    }

    /**
     * Stores the defaults first, then discards and reinflates the whole screen so every widget
     * reads the new values. initPreferenceScreen refreshes the fields and listeners, and the
     * summaries are recomputed from the new state.
     */
    private void resetAllFilters() {
        resetVehicleFilters();
        resetAccessFilters();
        resetMiscFilters();
        resetStationFilters();
        resetTemporaryFilters();

        // Rebuild PreferenceScreen from scratch
        getPreferenceScreen().removeAll();
        addPreferencesFromResource(R.xml.filter_preferences);

        initPreferenceScreen();
        updateCountryPickerPrefSummary();
        updateMapTypeSummary();
        updateNetworkSummary();
    }

    /**
     * Brings the switches back to the vehicle defaults. Example: with defaults {A}, compatible {A,
     * B} and C incompatible, A is checked, B is unchecked but stays shown, and C is unchecked and
     * hidden. Each setChecked also stores the value.
     */
    private void resetConnectorsForActiveVehicle(UserVehicle userVehicle) {
        List<Outlet> userCompatibleOutlets = userVehicle.getCompatibleOutlets();
        for (Outlet outlet : allFilterableOutlets) {
            SwitchPreferenceAccessibility outletPref = findPreference(makeOutletPreferenceKey(outlet));
            if (outletPref != null) {
                outletPref.setContentDescription(Objects.requireNonNull(outletPref.getTitle()).toString());

                if (userVehicle.getDefaultOutlets().contains(outlet)) {
                    outletPref.setChecked(true);
                }
                else if (!userCompatibleOutlets.contains(outlet)) {
                    outletPref.setChecked(false);
                    outletPref.setVisible(false);
                }
                else {
                    outletPref.setChecked(false);
                }
            }
        }

        // After a reset the incompatible plugs are hidden again, so the entry to show them
        // returns when there are any. The reset entry is hidden because the state now matches the vehicle defaults.
        showIncompatiblePlugsPref.setVisible(!vehicleIncompatOutlets.isEmpty());
        resetConnectorsPref.setVisible(false);
    }

    private void resetMiscFilters() {
        SharedPreferences.Editor editPreferences = sharedPreferences.edit();
        editPreferences.putBoolean("pref_key_fee_filter", true);
        editPreferences.putBoolean("pref_key_coming_soon_filter", true);
        editPreferences.putBoolean("pref_key_access_restricted_filter", false);
        editPreferences.apply();
    }

    private void resetStationFilters() {
        SharedPreferences.Editor editPreferences = sharedPreferences.edit();
        // The slider keys come from the preference objects, so these fields must hold preferences
        // from an earlier initPreferenceScreen.
        editPreferences.putInt(powerLevelPreference.getKey(), 0);
        editPreferences.putInt(plugscorePreference.getKey(), 0);

        for (Network network : BaseApplication.appConfig.getFilterableNetworks()) {
            editPreferences.putBoolean(String.format(Locale.US, "pref_key_filter_network_%1$d", network.getId()), true);
        }

        // Turns on the -1 key as well, which updateNetworkSummary counts as the extra entry beyond
        // the configured networks.
        editPreferences.putBoolean(String.format(Locale.US, "pref_key_filter_network_%1$d", -1), true);
        editPreferences.apply();
    }

    private void resetTemporaryFilters() {
        SharedPreferences.Editor editPreferences = sharedPreferences.edit();
        editPreferences.putBoolean("pref_key_hotel_filter", false);
        editPreferences.putBoolean("pref_key_pwps_filter", false);
        editPreferences.apply();
    }

    private void resetVehicleFilters() {
        // If we don't have a user vehicle set, reset the plug filters to be what they were originally set to
        if (user != null && VehiclesHelper.getLastVehicle(user, sharedPreferences) != null) {
            return;
        }

        SharedPreferences.Editor editPreferences = sharedPreferences.edit();

        for (Outlet outlet : allFilterableOutlets) {
            boolean defaultValue = true;

            // Set certain plugs to make sure they don't appear on the map by default
            if (outlet.getConnector() == 1 || outlet.getConnector() == 9 || outlet.getConnector() == 10 || outlet.getConnector() == 12) {
                defaultValue = false;
            }

            // Every filterable outlet gets an explicit value, on unless its connector is one of
            // the excluded ones above.
            editPreferences.putBoolean(makeOutletPreferenceKey(outlet), defaultValue);
        }

        editPreferences.apply();
    }

    private void saveLocationFilterCountryNameCode() {
        // Stores whatever the picker currently holds, detected or chosen, so turning the location
        // off keeps the country last shown.
        String countryNameCode = countryCodePicker.getSelectedCountryNameCode();
        getPreferenceManager().getSharedPreferences().edit().putString("pref_key_location_filter_country", countryNameCode).apply();
    }

    /**
     * Example: with defaults {A} and compatible {A, B}, A off returns true, B on returns true, and
     * any enabled incompatible plug returns true. Only A on, B off and every incompatible plug off
     * returns false. Without a vehicle the result is false.
     */
    private boolean shouldResetPlugsBeVisible() {
        UserVehicle userVehicle = VehiclesHelper.getLastVehicle(user, sharedPreferences);

        if (userVehicle == null) {
            return false;
        }

        for (Outlet outlet : vehicleIncompatOutlets) {
            // An enabled incompatible plug makes the reset option visible
            if (sharedPreferences.getBoolean(makeOutletPreferenceKey(outlet), false)) {
                return true;
            }
        }

        for (Outlet outlet : vehicleCompatOutlets) {
            boolean isPrefEnabled = sharedPreferences.getBoolean(makeOutletPreferenceKey(outlet), false);

            // Visible when a compatible plug's state differs from the vehicle's default
            if (userVehicle.getDefaultOutlets().contains(outlet)) {
                if (!isPrefEnabled) {
                    return true;
                }
            }
            else if (isPrefEnabled) {
                return true;
            }
        }

        return false;
    }

    private void showCountryCodeDialog() {
        countryCodePicker.launchCountrySelectionDialog();
    }

    private void syncOutlets() {
        if (user == null) {
            return;
        }

        UserVehicle userVehicle = VehiclesHelper.getLastVehicle(user, sharedPreferences);

        if (userVehicle == null) {
            return;
        }

        List<Outlet> enabledOutlets = new ArrayList<>();
        // Collects from the full outlet list, not just the filterable one, so stored plugs outside
        // the current country are sent too. Without a user or a last vehicle nothing is sent.
        for (Outlet outlet : BaseApplication.appConfig.getAllOutlets()) {
            if (sharedPreferences.getBoolean(makeOutletPreferenceKey(outlet), false)) {
                enabledOutlets.add(outlet);
            }
        }

        // The result arrives later, so the local vehicle is updated inside the callbacks rather
        // than here.
        BaseApplication.plugShareRepository.updateUserVehicleEnabledOutlets(user.getId(), userVehicle.getId(), enabledOutlets, new ServiceCallback<UserVehicle>() {
            @Override
            public void onSuccess(UserVehicle updatedVehicle) {
                // On success only the enabled filters are copied onto the local vehicle. On
                // failure the local preferences and the local vehicle keep the toggles.
                userVehicle.setEnabledOutletFilters(updatedVehicle.getEnabledOutletFilters());
            }

            @Override
            public void onFailure(String errorMessage) {
                // Don't show an error
                userVehicle.setEnabledOutletFilters(enabledOutlets);
            }
        });
    }

    private void updateCountryPickerPrefSummary() {
        // Shows the picker's country name. It is called from onResume, from the reset path and
        // from the picker listener, all of which run after the picker exists.
        findPreference("pref_key_location_filter_country").setSummary(countryCodePicker.getSelectedCountryName());
    }

    private void updateFilters() {
        // Shows a loading dialog while the config is reloaded. On success it rebuilds the outlet
        // list, the plug category, the network summary and the region filters. On failure the
        // dialog closes, and a toast appears only if the fragment is still attached.
        PSProgressMessageDialogFragment progressMessageDialogFragment = PSProgressMessageDialogFragment.newInstance(R.string.general_loading);
        progressMessageDialogFragment.show(getChildFragmentManager(), null);

        BaseApplication.appConfig.updateConfig(requireContext(), PreferencesHelper.getConfigCountryCode(sharedPreferences), new UpdateConfigCallback() {
            @Override
            public void onUpdateSuccess() {
                updateNetworkSummary();
                // Re-read before the rebuild, since the plug switches are made from this list.
                allFilterableOutlets = BaseApplication.appConfig.getFilterableOutlets();
                vehiclePlugsCategory.removeAll();
                populateVehicleAndPlugsCategory();
                updateRegionSpecificFilters();
                progressMessageDialogFragment.dismiss();
            }

            @Override
            public void onUpdateFailure() {
                progressMessageDialogFragment.dismiss();
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateMapTypeSummary() {
        // The map type is stored as a string. Values 1, 4 and 3 map to entries 0, 1 and 2 of the
        // entries array, and any other value leaves the summary blank.
        int currentMapType = Integer.parseInt(sharedPreferences.getString("pref_map_type", "1"));
        String[] prefMapTypes = getResources().getStringArray(R.array.pref_map_type_entries);

        String value;
        switch (currentMapType) {
            case 1:
                value = prefMapTypes[0];
                break;
            case 4:
                value = prefMapTypes[1];
                break;
            case 3:
                value = prefMapTypes[2];
                break;
            default:
                value = "";
        }

        ((ListPreference) findPreference("pref_map_type")).setSummary(value);
    }

    private void updateNetworkSummary() {
        // Counts the selected networks, treating a missing key as selected, plus the extra -1
        // entry. Example: five networks with four on and the -1 entry on gives 5 of 6; all six on
        // shows the all-selected text.
        Preference networkPreference = findPreference("button_modify_networks");

        if (networkPreference != null) {
            List<Network> filterableNetworks = BaseApplication.appConfig.getFilterableNetworks();

            int numberSelected = 0;
            for (Network network : filterableNetworks) {
                String networkKey = String.format(Locale.US, "pref_key_filter_network_%1$d", network.getId());
                boolean isNetworkSelected = sharedPreferences.getBoolean(networkKey, true);

                if (isNetworkSelected) {
                    ++numberSelected;
                }
            }

            // Plus 1 for independent stations
            int totalFilterableNetworks = filterableNetworks.size() + 1;

            // Add a count for independent stations
            String networkKey = String.format(Locale.US, "pref_key_filter_network_%1$d", -1);
            if (sharedPreferences.getBoolean(networkKey, true)) {
                ++numberSelected;
            }

            if (numberSelected == totalFilterableNetworks) {
                networkPreference.setSummary(R.string.summary_all_networks_selected);
            }
            else {
                String summary = getString(R.string.format_summary_networks_selected, numberSelected, totalFilterableNetworks);
                networkPreference.setSummary(summary);
            }
        }
    }

    /**
     * Hides filters the current config turns off and clears their values so they stop filtering.
     * setChecked does not call the change listener, so the fee filter is unlocked here by hand.
     */
    private void updateRegionSpecificFilters() {
        if (BaseApplication.appConfig.isPwpsFilterEnabled()) {
            pwpsFilterPreference.setVisible(true);
        }
        else {
            pwpsFilterPreference.setVisible(false);
            pwpsFilterPreference.setChecked(false);
            SwitchPreferenceAccessibility paidStationsPref = findPreference("pref_key_fee_filter");
            paidStationsPref.setEnabled(true);
        }

        if (BaseApplication.appConfig.isPowerFilterEnabled()) {
            powerLevelPreference.setVisible(true);
        }
        else {
            powerLevelPreference.setVisible(false);
            powerLevelPreference.setValue(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already built the preferences through onCreatePreferences; the picker
        // and the new-user mode are set up after it.
        initCountryCodePicker();

        if (getArguments() != null) {
            modeNewUser = getArguments().getBoolean(KEY_MODE_NEW_USER, false);
        }

        if (modeNewUser) {
            // Only new-user mode gets an options menu, and that menu holds the Next action.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.add(Menu.NONE, MENU_ITEM_ID_NEW_USER_NEXT, 0, R.string.general_next)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.filter_preferences);

        sharedPreferences = getPreferenceManager().getSharedPreferences();
        // These fields must be set before initPreferenceScreen, which reads the shared
        // preferences, the outlet list and the user.
        allFilterableOutlets = BaseApplication.appConfig.getFilterableOutlets();
        user = BaseApplication.cognitoUserController.getUser();
        initPreferenceScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The power level event logs only that a change happened. The plugscore event carries the
        // stored value, or -1 when none is stored.
        if (minPowerLevelPreferencesChanged) {
            logAnalyticsEventWithContentType("filters_select_kilowatts", "true");
        }

        if (minPlugScorePreferencesChanged) {
            logAnalyticsEventWithContentType("filters_select_plugscore", String.valueOf(sharedPreferences.getInt("pref_key_min_plugscore", -1)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Next hands over to the host activity, which must be a FilterPreferenceActivity for the
        // cast to hold.
        if (item.getItemId() == MENU_ITEM_ID_NEW_USER_NEXT) {
            ((FilterPreferenceActivity) requireActivity()).startUpdateProfileActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the plug toggles to the repository each time the screen leaves the foreground,
        // then stops listening so later writes are not logged here.
        syncOutlets();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Handles keyed entries from the XML; after each branch the click still goes to the
        // superclass. Reset asks for confirmation first, and resetAllFilters runs only when the
        // user confirms.
        String key = preference.getKey();

        if (key.equals("pref_key_location_filter_country")) {
            BaseApplication.firebaseAnalytics.logEvent("filters_country", null);
            showCountryCodeDialog();
        }
        else if (key.equals("button_modify_networks")) {
            BaseApplication.firebaseAnalytics.logEvent("filters_network", null);
            ((FilterPreferenceActivity) getActivity()).showNetworksPreferences();
        }
        else if (key.equals("button_reset_filters")) {
            ConfirmationDialogFragment confirmationDialogFragment = ConfirmationDialogFragment.newInstance(R.string.reset_filters_confirmation_prompt);
            confirmationDialogFragment.setCallback(new ConfirmationDialogFragment.ConfirmationDialogCallback() {
                @Override
                public void onCancelled() {
                    // Do nothing
                }

                @Override
                public void onConfirmed() {
                    resetAllFilters();
                }
            });

            confirmationDialogFragment.show(getChildFragmentManager(), null);
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_filters_preferences);
        // Registering here pairs with unregistering in onPause. The summaries are recomputed so
        // values changed while the fragment was not resumed show up.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        updateCountryPickerPrefSummary();
        updateMapTypeSummary();
        updateNetworkSummary();
        BaseApplication.firebaseAnalytics.setCurrentScreen(requireActivity(), this.getClass().getSimpleName(), null);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Boolean filters log their new value, and the sliders only set flags for onDestroy.
        // Turning location on drops the stored country and hides the chooser. Turning it off
        // stores the picker's country and shows the chooser. Either way the config is reloaded.
        switch (key) {
            case "pref_key_home_filter":
                logAnalyticsEventWithContentType("filters_select_home", String.valueOf(sharedPreferences.getBoolean(key, false)));
                break;
            case "pref_key_fee_filter":
                logAnalyticsEventWithContentType("filters_select_payment", String.valueOf(sharedPreferences.getBoolean(key, false)));
                break;
            case "pref_key_pwps_filter":
                logAnalyticsEventWithContentType("filters_select_pwps", String.valueOf(sharedPreferences.getBoolean(key, false)));
                break;
            case "pref_key_public_filter":
                logAnalyticsEventWithContentType("filters_select_public", String.valueOf(sharedPreferences.getBoolean(key, false)));
                break;
            case "pref_key_in_use_filter":
                logAnalyticsEventWithContentType("filters_select_inuse", String.valueOf(sharedPreferences.getBoolean(key, false)));
                break;
            case "pref_key_coming_soon_filter":
                logAnalyticsEventWithContentType("filters_select_comingsoon", String.valueOf(sharedPreferences.getBoolean(key, false)));
                break;
            case "pref_key_access_restricted_filter":
                logAnalyticsEventWithContentType("filters_select_restricted", String.valueOf(sharedPreferences.getBoolean(key, false)));
                break;
            case "pref_key_hotel_filter":
                logAnalyticsEventWithContentType("filters_select_hotel", String.valueOf(sharedPreferences.getBoolean(key, false)));
                break;
            case "pref_key_min_power_level":
                minPowerLevelPreferencesChanged = true;
                break;
            case "pref_key_min_plugscore":
                minPlugScorePreferencesChanged = true;
                break;
            case "pref_key_use_location_for_config":
                if (sharedPreferences.getBoolean(key, true)) {
                    removeLocationFilterCountryNameCode();
                    chooseCountryPreference.setVisible(false);
                }
                else {
                    saveLocationFilterCountryNameCode();
                    chooseCountryPreference.setVisible(true);
                }

                updateFilters();
                break;
            case "pref_map_type":
                updateMapTypeSummary();
                break;
        }
    }
}
