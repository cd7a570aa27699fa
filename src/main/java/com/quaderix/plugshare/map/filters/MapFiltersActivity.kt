/*
 * Hosts the map filters navigation graph and ties the top app bar to its NavController, so the
 * toolbar title and Up arrow follow the current destination. Up presses first report a
 * destination-specific back event to the view model, then navigate.
 */
package com.quaderix.plugshare.map.filters

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.map.databinding.ActivityMapFiltersBinding

class MapFiltersActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMapFiltersBinding
    private lateinit var navController: NavController
    /**
     * With an empty top-level set, the Up arrow shows on every destination; when navigateUp cannot
     * pop further, the fallback does a normal back press and reports Up as handled.
     */
    private val appBarConfiguration = AppBarConfiguration.Builder(setOf())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener {
            onBackPressed()
            true
        }
        .build()

    private val viewModel: MapFiltersViewModel by viewModels<MapFiltersViewModelImpl> { MapFiltersViewModelImpl.FACTORY }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lookup only works after setContentView, because the host fragment comes from the
        // inflated layout.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        setSupportActionBar(binding.topAppBar)
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        // This is checked before navigateUp, because after the pop currentDestination is the
        // previous screen; other destinations log nothing.
        when (navController.currentDestination?.id) {
            R.id.networksPreferenceFragment -> viewModel.logNetworksBackEvent()
            R.id.countryPickerFragment -> viewModel.logCountryPickerBackEvent()
            R.id.vehiclePlugsFragment -> viewModel.logVehiclePlugsBackEvent()
        }
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
