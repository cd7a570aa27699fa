package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.LdvFragmentMarkLocationBinding
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailFragment
import com.quaderix.plugshare.mobile.framework.ui.showAlertDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The mark-location destination of nav_graph_location_detail: the user moves the map until its
 * centre is where the charger is, and OK reports that point as the location's coordinates. The
 * outcome goes back to the location page under [KEY_RESULT_REPORTED].
 */
class MarkLocationFragment : Fragment() {

    internal val viewModel: MarkLocationViewModel by viewModel<MarkLocationViewModelImpl>()

    private var binding: LdvFragmentMarkLocationBinding by autoCleared()
    private var googleMap: GoogleMap? = null

    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewModel.handleLocationPermissionResult(granted)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            requireArguments().getParcelableCompat(
                LocationDetailFragment.KEY_STARTING_PARAMETERS, MarkLocationStartingParameters::class.java
            )?.let { viewModel.initialize(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LdvFragmentMarkLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            markLocationToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            markLocationToolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            myLocationButton.setOnClickListener { viewModel.onMyLocationClicked() }
            mapTypeToggleButton.setOnClickListener { viewModel.onToggleMapType() }
            markLocationOkButton.setOnClickListener {
                googleMap?.cameraPosition?.target?.let { viewModel.onSubmit(it.latitude, it.longitude) }
            }
        }
        (childFragmentManager.findFragmentById(binding.markLocationMapFragment.id) as SupportMapFragment).getMapAsync { map ->
            googleMap = map
            observeState()
        }
    }

    override fun onDestroyView() {
        googleMap = null
        super.onDestroyView()
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    updateView(state.mainState)
                    state.events.handle { event ->
                        when (event) {
                            is MarkLocationEvent.Finish -> {
                                findNavController().previousBackStackEntry?.savedStateHandle?.set(KEY_RESULT_REPORTED, true)
                                findNavController().popBackStack()
                            }
                            is MarkLocationEvent.ShowDialogEvent -> showAlertDialog(event.config)
                            is MarkLocationEvent.MoveCameraEvent ->
                                googleMap?.animateCamera(CameraUpdateFactory.newLatLng(event.latLng))
                            is MarkLocationEvent.RequestLocationPermissionEvent ->
                                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }
                }
            }
        }
    }

    private fun updateView(state: MarkLocationMainState) {
        val map = googleMap ?: return
        binding.progressBar.isVisible = state.isBusy
        binding.markLocationOkButton.isEnabled = !state.isBusy
        map.mapType = state.mapType
        val initialLocation = state.initialLocation
        if (initialLocation != null && !state.isInitialLocationHandled) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(initialLocation, INITIAL_ZOOM))
            viewModel.onInitialLocationHandled()
        }
    }

    companion object {
        /** The location page marks the accuracy question answered when this is set. */
        const val KEY_RESULT_REPORTED = "LOCATION_MARKED"
        private const val INITIAL_ZOOM = 18f
    }
}
