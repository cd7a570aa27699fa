package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.LdvFragmentViewNearbyBinding
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The view-nearby destination of nav_graph_location_detail: a map around the location with its
 * marker and summary card, the map type, and directions to it.
 */
class ViewNearbyFragment : Fragment() {

    internal val viewModel: ViewNearbyViewModel by viewModel<ViewNearbyViewModelImpl>()
    private val locationDetailFeatureNavigation: LocationDetailFeatureNavigation by inject()

    private var binding: LdvFragmentViewNearbyBinding by autoCleared()
    private var googleMap: GoogleMap? = null
    private var marker: Marker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LdvFragmentViewNearbyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireArguments().getParcelableCompat(LocationDetailFragment.KEY_STARTING_PARAMETERS, PSLocation::class.java)
            ?.let { viewModel.initialize(it) }
        with(binding) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { viewModel.goBack() }
            directionsButton.setOnClickListener { viewModel.openDirections() }
            locationSummaryCard.setOnCloseClickedListener { viewModel.closeLocationSummaryCard() }
            mapTypeNormal.setOnClickListener { viewModel.setMapType(MapType.NORMAL) }
            mapTypeSatellite.setOnClickListener { viewModel.setMapType(MapType.SATELLITE) }
            mapTypeTerrain.setOnClickListener { viewModel.setMapType(MapType.TERRAIN) }
        }
        (childFragmentManager.findFragmentById(binding.mapFragment.id) as SupportMapFragment).getMapAsync { map ->
            googleMap = map
            map.setOnCameraIdleListener { viewModel.onMapIdle(map.cameraPosition) }
            map.setOnMarkerClickListener {
                viewModel.mapMarkerClicked()
                true
            }
            observeState()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        googleMap = null
        marker = null
        super.onDestroyView()
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    updateView(state.mainState)
                    state.events.handle { event ->
                        when (event) {
                            is Event.MoveMapToCameraPositionEvent -> {
                                val update = CameraUpdateFactory.newCameraPosition(event.cameraPosition)
                                if (event.isAnimate) googleMap?.animateCamera(update) else googleMap?.moveCamera(update)
                            }
                            is Event.LaunchDirectionsEvent -> locationDetailFeatureNavigation.openLocationInMap(
                                requireContext(), event.latitude, event.longitude, event.trackingInfo
                            )
                            is Event.NavigateBackEvent -> findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }

    private fun updateView(state: MainState) {
        val map = googleMap ?: return
        state.mapType?.let { map.mapType = it.value }
        state.mapMarker?.let { vmo ->
            if (marker == null) {
                marker = map.addMarker(
                    MarkerOptions().position(vmo.latLng).title(vmo.title)
                        .icon(BitmapDescriptorFactory.fromResource(vmo.iconResId))
                )
            }
        }
        binding.locationSummaryCard.isVisible = state.locationSummary != null
        state.locationSummary?.let { binding.locationSummaryCard.setLocationSummary(it) }
    }
}
