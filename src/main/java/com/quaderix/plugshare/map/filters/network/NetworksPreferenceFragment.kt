/*
 * Shows one switch for each filterable network, plus an "Other" entry. Each switch is bound to a
 * boolean shared preference whose key contains the network id and whose default is true. The
 * toggle-all menu item flips every switch at once. Any preference change while the fragment is
 * resumed marks the map as needing a refresh. The listener is registered in onResume and removed
 * in onPause, and the back callback added in onCreate is removed in onDestroy. A back press logs
 * an event before navigating up.
 */
package com.quaderix.plugshare.map.filters.network

import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.data.model.Network
import com.quaderix.plugshare.core.ui.widgets.SwitchPreferenceAccessibility
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.map.filters.MapFiltersViewModel
import com.quaderix.plugshare.map.filters.MapFiltersViewModelImpl
import java.util.Locale

class NetworksPreferenceFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val mapFiltersViewModel: MapFiltersViewModel by activityViewModels { MapFiltersViewModelImpl.FACTORY }
    private val networksList = mutableListOf<Network>()
    /**
     * Starts as true and is cleared while the screen is built if any stored switch is off;
     * toggleAllNetworkPreferences recomputes it before using it.
     */
    private var allNetworksEnabled = true

    /**
     * Created enabled, so it handles every back press while it is registered.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mapFiltersViewModel.logNetworksBackEvent()
            findNavController().navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Registered with the activity's dispatcher, so it must be removed in onDestroy or it
        // would outlive this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.filter_networks, menu)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        val screen: PreferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        val filterableNetworks = BaseApplication.appConfig.filterableNetworks

        filterableNetworks.forEach { network ->
            val networkPreference = makeNetworkSwitchPref(network)
            screen.addPreference(networkPreference)
            this.networksList.add(network)
            // Uses the same key format as the switch. The fallback of true matches
            // setDefaultValue, so a key that was never set counts as enabled.
            val isEnabled = preferenceManager.sharedPreferences?.getBoolean(
                String.format(Locale.US, "pref_key_filter_network_%1\$d", network.id),
                true
            ) ?: true
            if (!isEnabled) allNetworksEnabled = false
        }

        // "Other" network entry, keyed with id -1
        val unknownNetwork = Network(-1, getString(R.string.other_network))
        // Added last so it comes after the configured networks, and toggle-all reaches it through
        // networksList.
        val otherNetworkPreference = makeNetworkSwitchPref(unknownNetwork)
        screen.addPreference(otherNetworkPreference)
        this.networksList.add(unknownNetwork)
        val isOtherNetworkEnabled = preferenceManager.sharedPreferences?.getBoolean(
            String.format(Locale.US, "pref_key_filter_network_%1\$d", unknownNetwork.id),
            true
        ) ?: true
        if (!isOtherNetworkEnabled) allNetworksEnabled = false

        // Assigned only after all preferences are added, so the complete screen is the one shown.
        preferenceScreen = screen
    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toggle_all -> {
                toggleAllNetworkPreferences()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Runs for every changed key while the fragment is resumed, so a toggle-all sets the flag
        // once for each switch whose value changes.
        preferenceManager.sharedPreferences?.edit { putBoolean("pref_map_needs_refresh", true) }
    }

    private fun makeNetworkSwitchPref(network: Network): SwitchPreferenceAccessibility {

        return SwitchPreferenceAccessibility(preferenceManager.context).apply {
            layoutResource = R.layout.preference_material
            title = network.name
            // This key format must match the one used for reading and toggling, or findPreference
            // would not find the switch.
            key = String.format(Locale.US, "pref_key_filter_network_%1\$d", network.id)
            setDefaultValue(true)
            contentDescription = network.name
        }
    }

    private fun toggleAllNetworkPreferences() {

        mapFiltersViewModel.logNetworksToggleAllEvent()

        // Read the current switch states so changes made by hand are taken into account.
        allNetworksEnabled = networksList.all { network ->
            preferenceScreen.findPreference<SwitchPreferenceAccessibility>(
                String.format(Locale.US, "pref_key_filter_network_%1\$d", network.id)
            )?.isChecked ?: true
        }

        // Example: if every switch is on, allNetworksEnabled is true and each switch is set off;
        // if any one is off, all of them are set on.
        networksList.forEach { network ->
            preferenceScreen.findPreference<SwitchPreferenceAccessibility>(
                String.format(Locale.US, "pref_key_filter_network_%1\$d", network.id)
            )?.apply {
                isChecked = !allNetworksEnabled
                contentDescription = network.name
            }
        }

        // Inverted to match the state just written; it is recomputed from the switches at the next
        // toggle anyway.
        allNetworksEnabled = !allNetworksEnabled
    }
}
