/*
 * Builds a preference screen in code with one switch per filterable network from the app
 * configuration plus a final other-network switch, each stored as a boolean under
 * pref_key_filter_network_ followed by the network id and on by default. networksList records the
 * networks in screen order so the toggle-all menu item can find every switch again by key.
 * toggledOn tracks whether all switches are on; it is set while building the screen and recomputed
 * before each toggle.
 */
package com.quaderix.plugshare.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.Network;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.ui.widgets.SwitchPreferenceAccessibility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NetworksPreferenceFragment
        extends PreferenceFragmentCompat {

    private final List<Network> networksList = new ArrayList<>();

    private SharedPreferences sharedPreferences;
    private boolean toggledOn = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu with the toggle_all item is never inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.preferences_network, menu);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        sharedPreferences = getPreferenceManager().getSharedPreferences();

        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());

        for (Network network : BaseApplication.appConfig.getFilterableNetworks()) {
            screen.addPreference(makeNetworkSwitchPref(network));
            networksList.add(network);

            // Locale.US keeps the id in ASCII digits so the key matches the one
            // makeNetworkSwitchPref builds; id 42 gives pref_key_filter_network_42.
            String key = String.format(Locale.US, "pref_key_filter_network_%1$d",
                    network.getId());

            if (!sharedPreferences.getBoolean(key, true)) {
                toggledOn = false;
            }
        }

        // The other-network entry uses id -1, giving key pref_key_filter_network_-1; it is added
        // after the loop, so its stored value does not affect the initial toggledOn.
        Network network = new Network(-1, getString(R.string.other_network));
        screen.addPreference(makeNetworkSwitchPref(network));
        networksList.add(network);

        setPreferenceScreen(screen);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.toggle_all) {
            toggleNetworkPreferences();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.pref_networks_title);
    }

    private SwitchPreferenceAccessibility makeNetworkSwitchPref(Network network) {
        String key = String.format(Locale.US, "pref_key_filter_network_%1$d", network.getId());
        SwitchPreferenceAccessibility p = new SwitchPreferenceAccessibility(getPreferenceManager().getContext());
        p.setLayoutResource(R.layout.preference_material);
        p.setTitle(network.getName());
        p.setKey(key);
        // Default true means a network with no stored value counts as included, matching the
        // getBoolean(key, true) checks.
        p.setDefaultValue(true);
        p.setContentDescription(network.getName());
        return p;
    }

    private void toggleNetworkPreferences() {
        // First pass: toggledOn ends true only if every switch found is checked.
        toggledOn = true;
        for (Network network : networksList) {
            SwitchPreferenceAccessibility current = (SwitchPreferenceAccessibility) getPreferenceScreen()
                    .findPreference(String.format(Locale.US, "pref_key_filter_network_%1$d", network.getId()));
            if (current != null && !current.isChecked()) {
                toggledOn = false;
            }
        }

        for (Network network : networksList) {
            String key = String.format(Locale.US, "pref_key_filter_network_%1$d",
                    network.getId());
            SwitchPreferenceAccessibility pref =
                    (SwitchPreferenceAccessibility) getPreferenceScreen().findPreference(key);
            if (pref != null) {
                // If all were checked, every switch is turned off; otherwise every switch is
                // turned on. For example, with two of three on, toggledOn is false and all three
                // become checked.
                pref.setChecked(!toggledOn);
                pref.setContentDescription(network.getName());
            }
        }

        // Flipping leaves toggledOn true exactly when the switches were just all turned on,
        // matching their new state.
        toggledOn = !toggledOn;
    }
}
