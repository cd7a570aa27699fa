package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.ActivityVehiclePickerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the make, model and trim picker (vehiclemanagement_add_vehicle_navigation). The view
 * model is scoped to this activity, so the selections outlive each fragment of the graph.
 */
class VehiclePickerActivity : AppCompatActivity() {

    private val viewModel: VehiclePickerViewModel by viewModel()

    private lateinit var binding: ActivityVehiclePickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVehiclePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // No top-level destinations, so every page shows an Up arrow; Up on the first page leaves
        // the flow.
        val appBarConfiguration = AppBarConfiguration(
            topLevelDestinationIds = setOf(),
            fallbackOnNavigateUpListener = {
                viewModel.trackUserExited()
                finish()
                true
            })
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)

        // One destination serves the three pages, told apart by "selection_mode"; arriving at a
        // page, also by going back, clears that level's selection.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            if (destination.id == R.id.makeModelTrimFragment) {
                when (arguments?.getString("selection_mode")) {
                    MakeModelTrimFragment.Mode.MAKE.value -> {
                        viewModel.selectMake(null)
                        binding.toolbar.title = getString(R.string.title_make)
                    }
                    MakeModelTrimFragment.Mode.MODEL.value -> {
                        binding.toolbar.title = getString(R.string.title_model)
                        viewModel.selectModel(null)
                    }
                    MakeModelTrimFragment.Mode.TRIM.value -> {
                        binding.toolbar.title = getString(R.string.title_trim)
                        viewModel.selectTrim(null)
                    }
                }
            } else {
                binding.toolbar.title = null
            }
        }
    }
}

/** Makes, models and trims are plain names: a row is the same item when the name is. */
internal val makeModelTrimDiffCallback = object : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
