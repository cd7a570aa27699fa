package com.quaderix.plugshare.mobile.feature.map.filters

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.map.databinding.ActivityMapFiltersBinding
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivityKt.KEY_MAP_REGION
import org.koin.android.ext.android.get

/**
 * Hosts map_filters_nav_graph: the filters screen and the vehicle plugs, networks and country
 * screens it opens. Every screen shares this activity's [MapFiltersViewModelImpl].
 */
class MapFiltersActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMapFiltersBinding
    private lateinit var navController: NavController

    /**
     * An empty top-level set gives every destination an Up arrow; at the start destination Up
     * falls back to Back and closes the filters.
     */
    private val appBarConfiguration = AppBarConfiguration.Builder(setOf())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        .build()

    internal val viewModel: MapFiltersViewModel by viewModels<MapFiltersViewModelImpl> {
        viewModelFactory { initializer { get<MapFiltersViewModelImpl>() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.extras?.getParcelableCompat(KEY_MAP_REGION, MapRegion::class.java)?.let {
            viewModel.setMapRegion(it)
        }
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Logged before navigating: afterwards currentDestination is the previous screen.
        when (navController.currentDestination?.id) {
            R.id.mapFiltersFragment -> viewModel.logMapFilterBackEvent()
            R.id.networksPreferenceFragment -> viewModel.logNetworksBackEvent()
            R.id.countryPickerFragment -> viewModel.logCountryPickerBackEvent()
            R.id.vehiclePlugsFragment -> viewModel.logVehiclePlugsBackEvent()
        }
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
