package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache
import com.quaderix.plugshare.core.app.util.PSLocationHelper
import com.quaderix.plugshare.core.data.trips.model.TripChargingLocation
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.databinding.FragmentTripPlannerOverviewBinding
import com.quaderix.plugshare.mobile.feature.tripplanner.databinding.ListItemTripLocationBinding
import com.quaderix.plugshare.mobile.feature.tripplanner.util.getLatLngForMap
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One trip on a map (route, waypoints, warning stretches) above a strip of charging-location
 * cards; every map change waits for the map through getMapAsync.
 */
class TripOverviewFragment : Fragment() {

    private val viewModel: TripOverviewViewModelImpl by viewModel {
        parametersOf(arguments?.getInt(KEY_TRIP_ID) ?: 0)
    }

    private val mapMarkerBitmapCache: MapMarkerBitmapCache by inject()
    private val locationDetailFeatureNavigation: LocationDetailFeatureNavigation by inject()

    private var binding: FragmentTripPlannerOverviewBinding? = null
    private lateinit var supportMapFragment: SupportMapFragment

    /** Markers in waypoint order, so a highlight can redraw them. */
    private val markers = mutableListOf<Marker?>()
    private var shownTripId: Int? = null
    private var lastSnapPosition = RecyclerView.NO_POSITION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTripPlannerOverviewBinding.inflate(inflater, container, false)
        this.binding = binding
        (requireActivity() as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setTitle(R.string.title_trip_overview)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        supportMapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.map_fragment, it).commitNow()
            }
        supportMapFragment.getMapAsync { googleMap ->
            googleMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.isCompassEnabled = true
            googleMap.setOnMarkerClickListener { marker ->
                val index = markers.indexOf(marker)
                if (index >= 0) viewModel.onWaypointMarkerClicked(index)
                true
            }
        }
        binding.locationRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.locationRecyclerView)
        binding.locationRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val snapView = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                val position = recyclerView.layoutManager?.getPosition(snapView) ?: return
                if (position != lastSnapPosition) {
                    lastSnapPosition = position
                    viewModel.onTripChargingLocationCardSnapped(position)
                }
            }
        })
        binding.mapWarningsButton.setOnClickListener { viewModel.openWarnings() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    render(viewState.mainState)
                    viewState.events.handle(::handleEvent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        markers.clear()
        shownTripId = null
    }

    @Deprecated("The warnings dialog answers through its target fragment.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_WARNING_ID && resultCode == Activity.RESULT_OK) {
            viewModel.onWarningSelected(data?.getIntExtra(WarningsDialogFragment.KEY_WARNING_ID, 0) ?: 0)
        }
    }

    private fun render(state: TripOverviewState) {
        val binding = binding ?: return
        setLoadingVisible(state.progressDialogVisible)
        binding.mapWarningsButton.visibility = if (state.showWarningsFab) View.VISIBLE else View.GONE
        val trip = state.trip ?: return
        if (shownTripId == trip.id) return
        shownTripId = trip.id
        binding.locationRecyclerView.adapter = ChargingLocationAdapter(state.chargingLocations)
        supportMapFragment.getMapAsync { googleMap ->
            googleMap.setPadding(0, 0, 0, binding.locationRecyclerView.height)
            trip.polyline?.toLatLngList()?.takeIf { it.isNotEmpty() }?.let { points ->
                googleMap.addPolyline(
                    PolylineOptions().addAll(points)
                        .color(ContextCompat.getColor(requireContext(), R.color.plugshare_light_blue))
                        .geodesic(true).width(14f).zIndex(0f)
                )
                val bounds = LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, framePadding()))
            }
            drawWaypoints(googleMap, state.tripWaypoints, highlighted = -1)
        }
    }

    private fun drawWaypoints(googleMap: GoogleMap, waypoints: List<TripWaypointVmo>, highlighted: Int) {
        markers.forEach { it?.remove() }
        markers.clear()
        waypoints.forEach { vmo ->
            val isHighlighted = vmo.position == highlighted
            val location = vmo.waypoint.location
            val marker = if (location != null) {
                val icon = mapMarkerBitmapCache.getBitmapDescriptor(
                    with(PSLocationHelper) { location.iconType.getMapMarkerIconResId(isHighlighted) }
                )
                googleMap.addMarker(
                    MarkerOptions().position(com.google.android.gms.maps.model.LatLng(location.latitude, location.longitude)).icon(icon)
                )?.apply { zIndex = if (isHighlighted) 2f else 1f }
            } else {
                vmo.waypoint.getLatLngForMap()?.let { googleMap.addMarker(MarkerOptions().position(it)) }
            }
            markers.add(marker)
        }
    }

    private fun handleEvent(event: TripOverviewEvent) {
        when (event) {
            is TripOverviewEvent.StartLocationDetail ->
                locationDetailFeatureNavigation.startLocationDetails(requireContext(), event.locationId)
            is TripOverviewEvent.ScrollCardsTo -> binding?.locationRecyclerView?.scrollToPosition(event.position)
            is TripOverviewEvent.HighlightWaypoint -> supportMapFragment.getMapAsync { googleMap ->
                val waypoints = viewModel.viewState.value.mainState.tripWaypoints
                drawWaypoints(googleMap, waypoints, event.position)
                waypoints.getOrNull(event.position)?.waypoint?.getLatLngForMap()?.let { latLng ->
                    if (!googleMap.projection.visibleRegion.latLngBounds.contains(latLng)) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.cameraPosition.zoom))
                    }
                }
            }
            is TripOverviewEvent.FrameMapOnWarning -> supportMapFragment.getMapAsync { googleMap ->
                val bounds = LatLngBounds.Builder().include(event.start).include(event.end).build()
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, framePadding()))
            }
            TripOverviewEvent.ShowNetworkError -> Toast.makeText(
                requireContext(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT
            ).show()
            TripOverviewEvent.ShowWarningsToast ->
                Toast.makeText(requireContext(), R.string.toast_warnings, Toast.LENGTH_LONG).show()
            is TripOverviewEvent.ShowWarningsDialog -> WarningsDialogFragment.newInstance(event.warnings).also {
                @Suppress("DEPRECATION")
                it.setTargetFragment(this, REQ_WARNING_ID)
                it.show(parentFragmentManager, null)
            }
            is TripOverviewEvent.DisplayWarnings -> supportMapFragment.getMapAsync { googleMap ->
                event.polylines.forEach { polyline ->
                    googleMap.addPolyline(
                        PolylineOptions().addAll(polyline.toLatLngList())
                            .color(ContextCompat.getColor(requireContext(), R.color.trip_warning_red))
                            .geodesic(true).width(18f).zIndex(1f)
                    )
                }
            }
        }
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        val dialog = childFragmentManager.findFragmentByTag(TAG_LOADING_DIALOG)
        if (isVisible && dialog == null) {
            com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment
                .newInstance(com.quaderix.plugshare.mobile.framework.ui.R.string.general_loading)
                .show(childFragmentManager, TAG_LOADING_DIALOG)
        } else if (!isVisible && dialog is androidx.fragment.app.DialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /** 12% of the screen width around framed points. */
    private fun framePadding() = (resources.displayMetrics.widthPixels * 0.12).toInt()

    private inner class ChargingLocationAdapter(private val locations: List<TripChargingLocation>) :
        RecyclerView.Adapter<ChargingLocationViewHolder>() {
        override fun getItemCount() = locations.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargingLocationViewHolder {
            val itemBinding = ListItemTripLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Cards take 85% of the width so the next one peeks in.
            itemBinding.root.layoutParams.width = (resources.displayMetrics.widthPixels * 0.85).toInt()
            return ChargingLocationViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ChargingLocationViewHolder, position: Int) {
            val location = locations[position]
            holder.binding.locationName.text = location.name
            holder.binding.connectors.text = viewModel.getConnectorsString(location)
            holder.binding.plugscore.text = String.format(java.util.Locale.getDefault(), "%.1f", location.score)
            holder.binding.root.setOnClickListener { viewModel.onCardClick(holder.bindingAdapterPosition) }
        }
    }

    private class ChargingLocationViewHolder(val binding: ListItemTripLocationBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val KEY_TRIP_ID = "TRIP_ID"
        private const val TAG_LOADING_DIALOG = "LOADING_DIALOG"
        private const val REQ_WARNING_ID = 129

        @JvmStatic
        fun newInstance(tripId: Int) = TripOverviewFragment().apply {
            arguments = Bundle().apply { putInt(KEY_TRIP_ID, tripId) }
        }
    }
}
