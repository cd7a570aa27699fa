package com.quaderix.plugshare.mobile.feature.map.filters.network

import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.quaderix.plugshare.core.data.model.Network
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersViewModel
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivity
import com.quaderix.plugshare.mobile.framework.ui.widgets.SwitchPreferenceAccessibility
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * The networks screen of map_filters_nav_graph: one switch per filterable network of the config
 * plus "Other", stored under pref_key_filter_network_<id>; the menu toggles them all.
 */
class NetworksPreferenceFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val mapFiltersViewModel: MapFiltersViewModel by lazy { (requireActivity() as MapFiltersActivity).viewModel }
    private val appConfig: AppConfig by inject()
    private val networksList = mutableListOf<Network>()

    /** True until a network switch reads off; toggle-all re-reads it to choose the next state. */
    private var allNetworksEnabled = true

    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mapFiltersViewModel.logNetworksBackEvent()
            findNavController().navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.filter_networks, menu)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen: PreferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        // "Other" (id -1) stands for the stations of networks the config does not list.
        (appConfig.filterableNetworks + Network(-1, getString(R.string.other_network))).forEach { network ->
            screen.addPreference(makeNetworkSwitchPref(network))
            networksList.add(network)
            if (preferenceManager.sharedPreferences?.getBoolean(keyOf(network), true) == false) allNetworksEnabled = false
        }
        preferenceScreen = screen
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.toggle_all) {
            toggleAllNetworkPreferences()
            return true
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
        preferenceManager.sharedPreferences?.edit { putBoolean("pref_map_needs_refresh", true) }
    }

    private fun keyOf(network: Network) = String.format(Locale.US, "pref_key_filter_network_%1\$d", network.id)

    private fun makeNetworkSwitchPref(network: Network) =
        SwitchPreferenceAccessibility(preferenceManager.context).apply {
            title = network.name
            key = keyOf(network)
            setDefaultValue(true)
            setContentDescription(network.name)
        }

    private fun toggleAllNetworkPreferences() {
        mapFiltersViewModel.logNetworksToggleAllEvent()
        // Read from the switches, so switches changed by hand count.
        allNetworksEnabled = networksList.all { preferenceScreen.findPreference<SwitchPreferenceAccessibility>(keyOf(it))?.isChecked ?: true }
        networksList.forEach { network ->
            preferenceScreen.findPreference<SwitchPreferenceAccessibility>(keyOf(network))?.isChecked = !allNetworksEnabled
        }
        allNetworksEnabled = !allNetworksEnabled
    }
}
