package com.quaderix.plugshare.mobile.feature.map.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarator.adprovider.AdProvider
import com.brarator.adprovider.privacy.ComplianceManager
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.map.databinding.MapFragmentMapBinding
import com.quaderix.plugshare.map.databinding.MapPartialRouteSummaryBinding
import com.quaderix.plugshare.mobile.feature.addlocation.AddLocationFeatureNavigation
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.map.MapFeatureNavigation
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivityKt.KEY_MAP_REGION
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivity
import com.quaderix.plugshare.mobile.feature.map.routesearch.RouteSearchResult
import com.quaderix.plugshare.mobile.feature.map.settings.MapSettingsBottomSheet
import com.quaderix.plugshare.mobile.feature.search.SearchFeatureNavigation
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The Map tab: shows [MapViewModelImpl]'s state on a Google map, a bottom-sheet list of the
 * locations in view, the selected-location card and the quick filters, and sends the view's
 * events back to the view model.
 */
class MapFragment : Fragment() {

    internal val viewModel: MapViewModelImpl by lazy {
        MapViewModelProvider(this, null, ViewModelOwnerProvider(this), null, null)() as MapViewModelImpl
    }

    private val adProvider: AdProvider by lazy { AdProviderLookup(this, null, null)() as AdProvider }
    private val mapMarkerBitmapCache: MapMarkerBitmapCache by lazy {
        MapMarkerBitmapCacheLookup(this, null, null)() as MapMarkerBitmapCache
    }
    private val locationDetailFeatureNavigation: LocationDetailFeatureNavigation by lazy {
        LocationDetailNavigationLookup(this, null, null)() as LocationDetailFeatureNavigation
    }
    private val searchFeatureNavigation: SearchFeatureNavigation by lazy {
        SearchNavigationLookup(this, null, null)() as SearchFeatureNavigation
    }
    private val mapFeatureNavigation: MapFeatureNavigation by lazy {
        MapNavigationLookup(this, null, null)() as MapFeatureNavigation
    }
    private val userRegistrationFeatureNavigation: UserRegistrationFeatureNavigation by lazy {
        UserRegistrationNavigationLookup(this, null, null)() as UserRegistrationFeatureNavigation
    }
    private val addLocationFeatureNavigation: AddLocationFeatureNavigation by lazy {
        AddLocationNavigationLookup(this, null, null)() as AddLocationFeatureNavigation
    }
    private val complianceManager: ComplianceManager by inject()

    private var _binding: MapFragmentMapBinding? = null
    private val binding get() = _binding!!
    private var routeSummaryBinding: MapPartialRouteSummaryBinding? = null

    private var googleMap: GoogleMap? = null
    private var locationListAdapter: LocationListAdapter? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val markers = mutableListOf<Marker>()
    private var polyline: Polyline? = null
    private var shownMainState: MainState? = null
    /** A camera move asked for before the map was ready, made once it is. */
    private var pendingCameraUpdate: Pair<CameraUpdate, Boolean>? = null

    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            viewModel.handleLocationPermissionRequestResult(result)
        }

    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            viewModel.handleCheckLocationSettingsResult(result.resultCode)
        }

    private val searchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.extras?.getParcelableCompat(
                SearchFeatureNavigation.EXTRA_SEARCH_RESULT_LOCATION_DATA, SearchResult::class.java
            )?.let { viewModel.handleSearchResult(it) }
        }

    private val routeSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.extras?.getParcelableCompat(
                    MapFeatureNavigation.EXTRA_ROUTE_SEARCH_RESULT, RouteSearchResult::class.java
                )?.let { viewModel.handleRouteSearchResult(it) }
            }
        }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startingParameters = arguments?.getParcelableCompat(
            KEY_STARTING_PARAMETERS, MapStartingParameters::class.java
        ) ?: MapStartingParameters.StartDefault()
        viewModel.initialize(startingParameters)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MapFragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        locationListAdapter = LocationListAdapter(
            context = requireContext(),
            adProvider = adProvider,
            onAdLoadFailed = { viewModel.locationListAdLoadFailed() },
            onAdCloseClick = { viewModel.locationListCloseAd() },
            mapMarkerCache = mapMarkerBitmapCache,
            onLocationClick = { viewModel.locationListItemClicked(it) },
        )
        binding.locationListRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        binding.locationListRecyclerview.adapter = locationListAdapter

        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.bottomSheetLayout).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        viewModel.bottomSheetDragged()
                    } else if (newState != BottomSheetBehavior.STATE_SETTLING) {
                        viewModel.setBottomSheetState(newState)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }

        binding.topAdBanner.adProvider = adProvider
        binding.topAdBanner.setCloseButtonOnClickListener { viewModel.closeTopAd() }
        binding.myLocationButton.setOnClickListener { viewModel.centerMapClicked() }
        binding.mapSettingsButton.setOnClickListener { viewModel.showMapSettings() }
        binding.routeSearchButton.setOnClickListener { viewModel.routeSearchClicked() }
        binding.selectedLocationCard.setOnClickListener { viewModel.selectedLocationClicked() }
        binding.selectedLocationCard.setOnCloseClickedListener { viewModel.selectedLocationCloseClicked() }
        binding.quickFilterSearchButton.setOnClickListener { viewModel.search() }
        binding.quickFilterAllFiltersButton.setOnClickListener { viewModel.openFilters() }
        binding.quickFilterAvailableButton.setOnClickListener { viewModel.onQuickFilterAvailableNowToggle() }
        binding.quickFilterFreeButton.setOnClickListener { viewModel.onQuickFilterFreeChargingToggle() }
        binding.quickFilterTwoPlusStationsButton.setOnClickListener { viewModel.onQuickFilterTwoPlusChargersToggle() }
        binding.quickFilterFastButton.setOnClickListener { viewModel.onQuickFilterFastToggle() }
        binding.quickFilterDiningButton.setOnClickListener { viewModel.onQuickFilterDiningToggle() }
        binding.quickFilterLodgingButton.setOnClickListener { viewModel.onQuickFilterLodgingToggle() }
        binding.quickFilterAddLocationButton.setOnClickListener { viewModel.onQuickFilterAddPublicLocation() }
        routeSummaryBinding = MapPartialRouteSummaryBinding.bind(binding.root).apply {
            routeSummaryContainer.setOnClickListener { viewModel.routeSearchClicked() }
            routeSummaryCloseButton.setOnClickListener { viewModel.cancelRouteSearch() }
        }

        (childFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment)?.getMapAsync { map ->
            setUpMap(map)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewStateCollector(this@MapFragment).collect()
            }
        }
    }

    private fun setUpMap(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                viewModel.mapDragged()
            }
        }
        map.setOnCameraIdleListener {
            viewModel.onMapIdle(map.cameraPosition, map.projection.visibleRegion.latLngBounds)
        }
        map.setOnMapClickListener { viewModel.mapClicked() }
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? MapMarkerVmo)?.let { viewModel.mapMarkerClicked(it) }
            true
        }
        shownMainState = null
        viewModel.viewState.value.mainState.let { updateView(it) }
        pendingCameraUpdate?.let { (update, animate) -> moveCamera(update, animate) }
        pendingCameraUpdate = null
    }

    private fun moveCamera(update: CameraUpdate, animate: Boolean) {
        val map = googleMap
        if (map == null) {
            pendingCameraUpdate = update to animate
        } else if (animate) {
            map.animateCamera(update)
        } else {
            map.moveCamera(update)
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
        pendingCameraUpdate = null
        markers.clear()
        polyline = null
        shownMainState = null
        locationListAdapter = null
        bottomSheetBehavior = null
        routeSummaryBinding = null
        _binding = null
        super.onDestroyView()
    }

    internal fun updateView(viewState: MainState) {
        val binding = _binding ?: return
        val previous = shownMainState

        binding.mapProgressBar.isVisible = viewState.isBusy

        val locationStatus = viewState.locationStatus
        binding.locationStatusBar.isVisible = locationStatus != null
        binding.locationStatusTextview.text = locationStatus?.text
        binding.locationStatusProgressIndicator.isVisible = locationStatus?.isBusy == true

        viewState.topAdTargetingMap.let { targeting ->
            if (targeting != null) {
                binding.topAdBanner.adTargetingMap = targeting
                binding.topAdBanner.show()
            } else {
                binding.topAdBanner.hide()
            }
        }

        binding.quickFilterSearchButton.isEnabled = viewState.isSearchEnabled
        binding.filterSelectedCheckImageview.isVisible = viewState.isSearchQueryFiltered
        binding.quickFilterAvailableButton.isSelected = viewState.isQuickFilterAvailableSelected
        binding.quickFilterFreeButton.isSelected = viewState.isQuickFilterFreeChargingSelected
        binding.quickFilterTwoPlusStationsButton.isSelected = viewState.isQuickFilterTwoPlusChargersSelected
        binding.quickFilterFastButton.isSelected = viewState.isQuickFilterFastSelected
        binding.quickFilterDiningButton.isSelected = viewState.isQuickFilterDiningSelected
        binding.quickFilterLodgingButton.isSelected = viewState.isQuickFilterLodgingSelected

        val routeSummary = viewState.routeSummary
        routeSummaryBinding?.run {
            routeSummaryContainer.isVisible = routeSummary != null
            routeSummaryFromTextview.text = routeSummary?.from
            routeSummaryToTextview.text = routeSummary?.to
            routeSummaryDistanceTextview.text = routeSummary?.distance
        }

        val selectedLocation = viewState.selectedLocation
        binding.selectedLocationCard.isVisible = selectedLocation != null
        selectedLocation?.let { binding.selectedLocationCard.setLocationSummary(it.locationSummaryCard) }

        if (previous?.locationListState != viewState.locationListState ||
            previous.isColorBlindModeEnabled != viewState.isColorBlindModeEnabled
        ) {
            locationListAdapter?.colorBlindModeEnabled = viewState.isColorBlindModeEnabled
            binding.locationListProgressBar.isVisible = false
            locationListAdapter?.setLocationListState(viewState.locationListState) {}
        }

        bottomSheetBehavior?.let { behavior ->
            if (behavior.state != viewState.bottomSheetState &&
                behavior.state != BottomSheetBehavior.STATE_DRAGGING &&
                behavior.state != BottomSheetBehavior.STATE_SETTLING
            ) {
                behavior.state = viewState.bottomSheetState
            }
        }

        googleMap?.let { map ->
            if (previous?.mapType != viewState.mapType) map.mapType = viewState.mapType.value
            map.isTrafficEnabled = viewState.isTrafficLayerEnabled
            if (previous?.mapMarkers != viewState.mapMarkers) drawMarkers(map, viewState.mapMarkers)
            if (previous?.mapPolyline != viewState.mapPolyline) {
                polyline?.remove()
                polyline = viewState.mapPolyline?.let { points ->
                    map.addPolyline(PolylineOptions().addAll(points))
                }
            }
            shownMainState = viewState
        }
    }

    private fun drawMarkers(map: GoogleMap, mapMarkers: List<MapMarkerVmo>) {
        markers.forEach { it.remove() }
        markers.clear()
        mapMarkers.forEach { vmo ->
            val options = MarkerOptions().position(vmo.latLng).title(vmo.name)
            vmo.iconResId?.let { mapMarkerBitmapCache.getBitmapDescriptor(it) }?.let { options.icon(it) }
            map.addMarker(options)?.let { marker ->
                marker.tag = vmo
                if (vmo.isSelected) marker.showInfoWindow()
                markers.add(marker)
            }
        }
    }

    internal fun handleShowToast(event: Event.ShowToastEvent) {
        Toast.makeText(requireContext(), event.resId, event.duration).show()
    }

    internal fun handleMoveMapToCameraPosition(event: Event.MoveMapToCameraPositionEvent) {
        val update = CameraUpdateFactory.newCameraPosition(event.cameraPosition)
        moveCamera(update, event.isAnimate)
    }

    internal fun handleMoveMapToCoordinates(event: Event.MoveMapToCoordinatesEvent) {
        val update = if (event.isZoom) {
            CameraUpdateFactory.newLatLngZoom(event.latLng, DEFAULT_ZOOM)
        } else {
            CameraUpdateFactory.newLatLng(event.latLng)
        }
        moveCamera(update, event.isAnimate)
    }

    internal fun handleMoveMapToBounds(event: Event.MoveMapToBoundsEvent) {
        val padding = if (event.isAddPadding) resources.displayMetrics.widthPixels / 10 else 0
        val update = CameraUpdateFactory.newLatLngBounds(event.bounds, padding)
        moveCamera(update, event.isAnimate)
    }

    internal fun requestLocationPermission() {
        locationPermissionLauncher.launch(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }

    internal fun handleCheckLocationSettings(event: Event.CheckLocationSettingsEvent) {
        locationSettingsLauncher.launch(IntentSenderRequest.Builder(event.exception.resolution).build())
    }

    internal fun handleOpenLocationDetails(event: Event.OpenLocationDetailsEvent) {
        locationDetailFeatureNavigation.startLocationDetails(requireContext(), event.locationId)
    }

    internal fun handleStartSignInSignUp(event: Event.StartSignInSignUpEvent) {
        startActivity(userRegistrationFeatureNavigation.getGatedLoginIntent(requireContext(), event.registerPlacement))
    }

    internal fun handleOpenSearch(event: Event.OpenSearchEvent) {
        searchLauncher.launch(searchFeatureNavigation.getSearchIntent(requireContext(), event.bounds, true))
    }

    internal fun handleOpenFilters(event: Event.OpenFiltersEvent) {
        startActivity(Intent(requireContext(), MapFiltersActivity::class.java).apply {
            event.region?.let { putExtra(KEY_MAP_REGION, it) }
        })
    }

    internal fun handleShowSettings() {
        MapSettingsBottomSheet().show(childFragmentManager, MapSettingsBottomSheet::class.java.simpleName)
    }

    internal fun handleOpenStartRouteSearch(event: Event.OpenStartRouteSearchEvent) {
        routeSearchLauncher.launch(mapFeatureNavigation.getRouteSearchStartIntent(requireContext(), event.userLocation))
    }

    internal fun handleOpenEditRouteSearch(event: Event.OpenEditRouteSearchEvent) {
        routeSearchLauncher.launch(
            mapFeatureNavigation.getRouteSearchEditIntent(requireContext(), event.origin, event.destination)
        )
    }

    internal fun handleDefaultOnBackPressed() {
        onBackPressedCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
        onBackPressedCallback.isEnabled = true
    }

    internal fun handleShowConsentManagementScreen() {
        complianceManager.showBanner(requireActivity())
    }

    internal fun handleShowAddLocation() {
        startActivity(addLocationFeatureNavigation.getAddPublicLocationIntent(requireContext()))
    }

    companion object {
        private const val KEY_STARTING_PARAMETERS = "KEY_STARTING_PARAMETERS"
        private const val DEFAULT_ZOOM = 14f

        fun newInstance(startingParameters: MapStartingParameters): MapFragment =
            MapFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_STARTING_PARAMETERS, startingParameters) }
            }
    }
}
