/*
 * Hosts the vehicle make, model and trim picker as a navigation graph, with the toolbar following
 * the current destination. One view model, kept for the life of the activity, holds the picked
 * values. Each time the picker page is shown, a destination listener reads its selection_mode,
 * sets the title and clears the selection for that level.
 */
package com.quaderix.plugshare.vehiclemanagement.addvehicle

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.MaterialToolbar
import com.quaderix.plugshare.vehiclemanagement.R
import com.quaderix.plugshare.vehiclemanagement.addvehicle.model.VehiclePickerViewModel

class VehiclePickerActivity : AppCompatActivity(R.layout.activity_vehicle_picker) {
  private val viewModel: VehiclePickerViewModel by (this).viewModels { VehiclePickerViewModel.factory }

  private lateinit var toolbar: MaterialToolbar

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    toolbar = findViewById(R.id.toolbar)

    // navHostFragment is the NavHostFragment contained in VehiclePickerActivity
    // that references the fragments in the back stack.
    val navHostFragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val navController = navHostFragment.navController

    // With no top-level destinations every page shows an up arrow; where the controller cannot
    // navigate up, the fallback runs the back action and returns true to mark it handled.
    val appBarConfiguration =
        AppBarConfiguration(
            topLevelDestinationIds = setOf(),
            fallbackOnNavigateUpListener = {
              onBackPressed()
              true
            })
    toolbar.setupWithNavController(navController, appBarConfiguration)

    // Runs for the first destination too, not only on later changes.
    navController.addOnDestinationChangedListener { _, destination, arguments ->
      if (destination.id == R.id.makeModelTrimFragment) {
        // A missing argument or an unknown mode leaves the title and selections unchanged.
        when (arguments?.getString("selection_mode")) {
          MakeModelTrimFragment.Mode.MAKE.value -> {
            // If the user navigates back to the make page, reset the corresponding viewModel
            // property.
            viewModel.selectMake(null)
            toolbar.title = getString(R.string.title_make)
          }
          MakeModelTrimFragment.Mode.MODEL.value -> {
            toolbar.title = getString(R.string.title_model)
            // Returning from the trim page to the model page clears the model but keeps the make.
            viewModel.selectModel(null)
          }
          MakeModelTrimFragment.Mode.TRIM.value -> {
            toolbar.title = getString(R.string.title_trim)
            viewModel.selectTrim(null)
          }
        }
      } else {
        // Other destinations show no toolbar title
        toolbar.title = null
      }
    }
  }
}
