/*
 * Shows a switch for each charging connector and keeps the switches in step with the user's
 * vehicle. The screen is built in code. With a signed-in user and a last vehicle, it shows that
 * vehicle, actions to change it or reset its connectors, and the connectors split into compatible
 * and other; otherwise it shows a flat list of switches. Each switch stores its state in shared
 * preferences under a key formatted from connector and power. On pause, and before the vehicle
 * picker opens, the enabled switches are sent to the server for the last vehicle; after a vehicle
 * change or a reset, the screen is rebuilt from that vehicle's outlets.
 */
package com.quaderix.plugshare.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.OutletsHelper;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.common.changevehicle.ChangeVehicleBottomSheet;
import com.quaderix.plugshare.util.PSHelpers;

import java.util.ArrayList;
import java.util.List;

public class ConnectorPreferenceFragment extends PreferenceFragmentCompat {
    /**
     * Outlets offered as switches, read once in onCreatePreferences.
     */
    private List<Outlet> allFilterOutlets;
    private User user;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // user may be null; the vehicle actions that use it are added only when it is not.
        user = BaseApplication.cognitoUserController.getUser();
        allFilterOutlets = BaseApplication.appDataController.getFilterOutletOptions();
        sharedPreferences = getPreferenceManager().getSharedPreferences();
        setPreferenceScreen(makePreferenceScreen());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the current toggles to the server each time the fragment leaves the foreground.
        syncConnectors();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.pref_connectors_title);
    }

    private void addConnectorsFromUserVehicle(@NonNull PreferenceScreen root, @NonNull UserVehicle userVehicle) {
        ArrayList<Outlet> compatibleOutlets = new ArrayList<>();
        ArrayList<Outlet> otherOutlets = new ArrayList<>();

        for (Outlet outlet : allFilterOutlets) {
            // Membership uses Outlet equality, and the if/else puts each outlet in exactly one of
            // the two categories.
            if (userVehicle.getCompatibleOutlets().contains(outlet)) {
                compatibleOutlets.add(outlet);
            } else {
                otherOutlets.add(outlet);
            }
        }

        PreferenceCategory compatibleOutletCategory = new PreferenceCategory(getPreferenceManager().getContext());
        compatibleOutletCategory.setTitle(R.string.title_compatible_connectors);
        root.addPreference(compatibleOutletCategory);

        for (Outlet outlet : compatibleOutlets) {
            compatibleOutletCategory.addPreference(makeConnectorPreference(outlet));
        }

        PreferenceCategory otherOutletCategory = new PreferenceCategory(getPreferenceManager().getContext());
        otherOutletCategory.setTitle(R.string.title_other_connectors);
        root.addPreference(otherOutletCategory);

        for (Outlet outlet : otherOutlets) {
            otherOutletCategory.addPreference(makeConnectorPreference(outlet));
        }
    }

    private void addLoggedInUserPreferences(@NonNull UserVehicle userVehicle, @NonNull PreferenceScreen root) {
        PreferenceCategory userVehicleCategory = new PreferenceCategory(getPreferenceManager().getContext());
        userVehicleCategory.setTitle(userVehicle.getDisplayName());
        root.addPreference(userVehicleCategory);

        Preference changeVehicleButton = new Preference(getPreferenceManager().getContext());
        changeVehicleButton.setTitle(R.string.change_vehicle);
        changeVehicleButton.setOnPreferenceClickListener(preference -> {
            displayChangeVehicleSheet();
            return true;
        });
        userVehicleCategory.addPreference(changeVehicleButton);

        Preference resetConnectorsToActiveVehicle = new Preference(getPreferenceManager().getContext());
        resetConnectorsToActiveVehicle.setTitle(R.string.reset_connectors);
        resetConnectorsToActiveVehicle.setOnPreferenceClickListener(preference -> {
            resetConnectorsToActiveVehicle();
            return true;
        });
        userVehicleCategory.addPreference(resetConnectorsToActiveVehicle);

        // The connector categories are added after the vehicle category, so they appear below it.
        addConnectorsFromUserVehicle(root, userVehicle);
    }

    private void displayChangeVehicleSheet() {
        // Syncs first so toggles made for the current vehicle are sent before the vehicle can
        // change.
        syncConnectors();
        ChangeVehicleBottomSheet sheet = ChangeVehicleBottomSheet.newInstance();
        // The callback rebuilds the screen from the enabled outlets of the vehicle now stored as
        // last.
        sheet.setCallback(this::vehicleChanged);
        sheet.show(getParentFragmentManager(), null);
    }

    private SwitchPreferenceCompat makeConnectorPreference(Outlet outlet) {
        SwitchPreferenceCompat switchPreference = new SwitchPreferenceCompat(getPreferenceManager().getContext());
        switchPreference.setIcon(
                OutletsHelper.getDrawableResForOutlet(outlet, BaseApplication.appDataController.getLocaleId()));
        switchPreference.setTitle(BaseApplication.appDataController.getOutletName(outlet));

        // The key depends only on connector and power, so two outlets sharing both share one
        // stored value; syncConnectors builds the same key to read it back.
        String now = String.format(getString(R.string.pref_key_outlet_filter_format), outlet.getConnector(), outlet.getPower());
        switchPreference.setKey(now);

        // A connector with no stored value starts switched off.
        switchPreference.setDefaultValue(false);
        return switchPreference;
    }

    private PreferenceScreen makePreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getPreferenceManager().getContext());

        // Without a user or a last vehicle, every filter outlet is listed as a plain switch with
        // no categories.
        if (user != null && PSHelpers.getLastVehicle(user, sharedPreferences) != null) {
            addLoggedInUserPreferences(PSHelpers.getLastVehicle(user, sharedPreferences), root);
        } else {
            for (Outlet outlet : allFilterOutlets) {
                root.addPreference(makeConnectorPreference(outlet));
            }
        }

        return root;
    }

    private void resetConnectorsToActiveVehicle() {
        UserVehicle lastUserVehicle = PSHelpers.getLastVehicle(user, sharedPreferences);
        // Resets to the vehicle's default outlets rather than its currently enabled ones.
        updateConnectorPrefs(lastUserVehicle.getDefaultOutlets());
    }

    /**
     * Does nothing without a user or a last vehicle. After a failed update the local preferences
     * and the local vehicle object keep the toggles, so a later sync sends them again.
     */
    private void syncConnectors() {
        if (user == null) return;

        SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        UserVehicle userVehicle = PSHelpers.getLastVehicle(user, sharedPreferences);
        if (userVehicle == null) return;

        // Iterates all outlet options, not only the filter options shown, so a stored switch for
        // any known outlet is sent.
        ArrayList<Outlet> enabledOutlets = new ArrayList<>();
        for (Outlet option : BaseApplication.appDataController.getAllOutletOptions()) {
            String title = String.format(getString(R.string.pref_key_outlet_filter_format), option.getConnector(),
                    option.getPower());
            if (sharedPreferences.getBoolean(title, false)) {
                enabledOutlets.add(option);
            }
        }
        BaseApplication.plugShareRepository.updateUserVehicleEnabledOutlets(user.getId(), userVehicle.getId(),
                enabledOutlets, new ServiceCallback<UserVehicle>() {
                    @Override
                    public void onSuccess(UserVehicle value) {
                        // On success the local vehicle takes the filters the server returned.
                        userVehicle.setEnabledOutletFilters(value.getEnabledOutletFilters());
                    }

                    @Override
                    public void onFailure(String message) {
                        userVehicle.setEnabledOutletFilters(enabledOutlets);
                    }
                });
    }

    private void updateConnectorPrefs(@Nullable List<Outlet> outlets) {
        // A null list leaves both the preferences and the screen unchanged.
        if (outlets == null) return;
        BaseApplication.appDataController.setOutletPreferences(requireContext(), outlets);

        // clear PreferenceScreen so we can "refresh" by rebuilding it
        setPreferenceScreen(null);
        // The fresh screen creates new switches, which read their values from shared preferences
        // by key.
        setPreferenceScreen(makePreferenceScreen());
    }

    private void vehicleChanged() {
        UserVehicle lastUserVehicle = PSHelpers.getLastVehicle(user, sharedPreferences);
        // Uses the enabled filters of whichever vehicle getLastVehicle now returns.
        updateConnectorPrefs(lastUserVehicle.getEnabledOutletFilters());
    }
}
