package com.quaderix.plugshare.mobile.feature.addlocation.ui.map

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.widget.PlaceAutocomplete
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.FragmentLocateOnMapBinding
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModel
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The first step of the flow: the user pans the map under a fixed center marker (or searches a
 * place) and Next hands the map center to the view model. Adding goes on to nearby locations or
 * details; editing returns to details.
 */
class LocateOnMapFragment : Fragment(), MenuProvider {

    private val viewModel: AddEditLocationViewModel by activityViewModel<AddEditLocationViewModelImpl>()

    private var _binding: FragmentLocateOnMapBinding? = null
    private val binding get() = _binding!!

    private var map: GoogleMap? = null
    private var mapType = GoogleMap.MAP_TYPE_HYBRID
    /** A camera move that came before the map was ready. */
    private var pendingCamera: LatLng? = null

    private val autocompleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                // The prediction's place is fetched in the same autocomplete session.
                PlaceAutocomplete.getPredictionFromIntent(data)?.let {
                    viewModel.onPlaceSelected(it.placeId, PlaceAutocomplete.getSessionTokenFromIntent(data))
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLocateOnMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.title_locate_on_map)
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        mapType = savedInstanceState?.getInt(MapOptionsDialogFragment.KEY_MAP_TYPE) ?: mapType

        val mapFragment = childFragmentManager.findFragmentById(R.id.map_container) as? SupportMapFragment
            ?: SupportMapFragment.newInstance(GoogleMapOptions().mapType(mapType)).also {
                childFragmentManager.beginTransaction().replace(R.id.map_container, it).commitNow()
            }
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            // The layout has its own my-location button.
            googleMap.uiSettings.isMyLocationButtonEnabled = false
            googleMap.mapType = mapType
            val center = viewModel.viewState.value.mainState.mapCenter
            googleMap.moveCamera(
                if (center != null) CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM)
                else CameraUpdateFactory.zoomTo(DEFAULT_ZOOM)
            )
            pendingCamera?.let { googleMap.moveCamera(CameraUpdateFactory.newLatLng(it)) }
            pendingCamera = null
        }

        binding.myLocation.setOnClickListener { viewModel.onMyLocationButtonClicked() }
        binding.mapLayersButton.setOnClickListener {
            MapOptionsDialogFragment.newInstance(mapType).show(childFragmentManager, MapOptionsDialogFragment.REQUEST_KEY)
        }
        childFragmentManager.setFragmentResultListener(MapOptionsDialogFragment.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            mapType = result.getInt(MapOptionsDialogFragment.KEY_MAP_TYPE)
            map?.mapType = mapType
        }
        binding.placesAutocompleteButton.setOnClickListener {
            autocompleteLauncher.launch(
                PlaceAutocomplete.IntentBuilder()
                    .setAutocompleteSessionToken(AutocompleteSessionToken.newInstance())
                    .build(requireContext())
            )
        }

        viewModel.fetchCurrentLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(MapOptionsDialogFragment.KEY_MAP_TYPE, mapType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        map = null
        _binding = null
    }

    /**
     * Runs the view model's MoveCameraTo event, which the activity passes on.
     */
    fun moveCamera(latLng: LatLng, animate: Boolean) {
        val map = map ?: run { pendingCamera = latLng; return }
        val update = CameraUpdateFactory.newLatLng(latLng)
        if (animate) map.animateCamera(update) else map.moveCamera(update)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.add_location_locate_on_map, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.next) return false
        val target = map?.cameraPosition?.target ?: return true
        // The point under the center marker is the location.
        viewModel.updateMapLocation(target)
        if (viewModel.viewState.value.mainState.mode == AddEditMode.EDIT) {
            findNavController().navigateUp()
        } else {
            viewModel.fetchNearbyLocations()
        }
        return true
    }

    companion object {
        private const val DEFAULT_ZOOM = 18.0f
    }
}
