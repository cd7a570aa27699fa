package com.quaderix.plugshare.mobile.feature.addlocation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.common.android.getParcelableExtraCompat
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.ActivityAddEditLocationBinding
import com.quaderix.plugshare.mobile.feature.addlocation.ui.map.LocateOnMapFragment
import com.quaderix.plugshare.mobile.feature.addlocation.ui.stations.AddEditStationDialogFragment
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the add/edit location flow (add_edit_location_nav_graph: locate on map, nearby locations,
 * details, stations) around one AddEditLocationViewModel, which the fragments share, and runs the
 * flow's one-off events.
 */
class AddEditLocationActivity : AppCompatActivity() {

    private val viewModel: AddEditLocationViewModel by viewModel<AddEditLocationViewModelImpl>()

    private val locationDetailFeatureNavigation: LocationDetailFeatureNavigation by inject()

    private lateinit var binding: ActivityAddEditLocationBinding

    private val navController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val mode = AddEditMode.valueOf(intent.getStringExtra(EXTRA_MODE) ?: AddEditMode.ADD_PUBLIC.name)
        if (savedInstanceState == null) {
            viewModel.initialize(mode, intent.getParcelableExtraCompat(EXTRA_LOCATION, PSLocation::class.java))
            // An existing location opens on its details; the map is one step away from there.
            if (mode == AddEditMode.EDIT) {
                navController.graph = navController.navInflater.inflate(R.navigation.add_edit_location_nav_graph)
                    .apply { setStartDestination(R.id.locationDetailsFragment) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    state.events.handle { event -> handleEvent(event) }
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up from the first step leaves the flow.
        if (!navController.navigateUp()) finish()
        return true
    }

    private fun handleEvent(event: AddEditLocationEvent) {
        when (event) {
            is AddEditLocationEvent.NavigateToNearby ->
                navController.navigate(R.id.action_locateOnMapFragment_to_nearbyLocationsFragment)
            is AddEditLocationEvent.NavigateToDetails ->
                if (navController.currentDestination?.id == R.id.nearbyLocationsFragment) {
                    navController.navigate(R.id.action_nearbyLocationsFragment_to_locationDetailsFragment)
                } else {
                    navController.navigate(R.id.action_locateOnMapFragment_to_locationDetailsFragment)
                }
            is AddEditLocationEvent.ShowAddStationDialog -> {
                val isHome = viewModel.viewState.value.mainState.location.access == PSLocation.ACCESS_PRIVATE
                AddEditStationDialogFragment.newInstance(isHome).show(supportFragmentManager, AddEditStationDialogFragment::class.java.simpleName)
            }
            is AddEditLocationEvent.ShowIncompleteDialog -> showIncompleteDialog()
            is AddEditLocationEvent.MoveCameraTo ->
                currentFragment()?.let { if (it is LocateOnMapFragment) it.moveCamera(event.latLng, event.animate) }
            is AddEditLocationEvent.ShowToast -> Toast.makeText(this, event.messageResId, event.duration).show()
            is AddEditLocationEvent.ShowSnackbar -> Snackbar.make(binding.root, event.messageResId, Snackbar.LENGTH_LONG).show()
            is AddEditLocationEvent.ShowReportLocation ->
                locationDetailFeatureNavigation.showReportLocationBottomSheet(supportFragmentManager, event.locationTrackingInfo)
            is AddEditLocationEvent.FinishWithResult -> {
                setResult(
                    if (event.success) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                    Intent().putExtra(EXTRA_LOCATION, event.result).putExtra(EXTRA_TAG_ON_MAP, event.tagOnMap),
                )
                finish()
            }
            is AddEditLocationEvent.FinishWithMessage -> {
                Toast.makeText(this, event.messageResId, Toast.LENGTH_LONG).show()
                setResult(if (event.success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun currentFragment() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /**
     * Says what the location needs (a whole sentence, so the message, not the title) and lists under it
     * the required fields the last validation found missing.
     */
    private fun showIncompleteDialog() {
        val state = viewModel.viewState.value.mainState
        val messages = state.validationErrors.map {
            when (it) {
                ValidationError.NAME_REQUIRED -> getString(R.string.error_location_name)
                ValidationError.ADDRESS_REQUIRED -> getString(R.string.error_address)
                ValidationError.STATIONS_REQUIRED -> getString(R.string.error_stations)
            }
        }
        val summary = if (state.mode == AddEditMode.ADD_PRIVATE || state.location.access == PSLocation.ACCESS_PRIVATE) {
            R.string.incomplete_home_location_details
        } else {
            R.string.incomplete_location_details
        }
        MaterialAlertDialogBuilder(this)
            .setMessage(getString(summary) + "\n\n" + messages.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    companion object {
        private const val EXTRA_MODE = "mode"
        const val EXTRA_LOCATION = "location"
        const val EXTRA_TAG_ON_MAP = "tag_on_map"

        fun newAddPublicIntent(context: Context): Intent =
            Intent(context, AddEditLocationActivity::class.java).putExtra(EXTRA_MODE, AddEditMode.ADD_PUBLIC.name)

        fun newAddPrivateIntent(context: Context): Intent =
            Intent(context, AddEditLocationActivity::class.java).putExtra(EXTRA_MODE, AddEditMode.ADD_PRIVATE.name)

        fun newEditIntent(context: Context, psLocation: PSLocation): Intent =
            Intent(context, AddEditLocationActivity::class.java)
                .putExtra(EXTRA_MODE, AddEditMode.EDIT.name)
                .putExtra(EXTRA_LOCATION, psLocation)
    }
}
