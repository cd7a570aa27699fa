package com.quaderix.plugshare.mobile.feature.addlocation.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.textfield.TextInputLayout
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.FragmentLocationDetailsBinding
import com.quaderix.plugshare.mobile.feature.addlocation.model.LocationVmo
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationMainState
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModel
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditMode
import com.quaderix.plugshare.mobile.feature.addlocation.ui.ValidationError
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The location's fields (a home location shows only its own), its stations summary and, when
 * editing, remove and report; Submit adds the location or sends the changes.
 */
class LocationDetailsFragment : Fragment(), MenuProvider {

    private val viewModel: AddEditLocationViewModel by activityViewModel<AddEditLocationViewModelImpl>()

    private var _binding: FragmentLocationDetailsBinding? = null
    private val binding get() = _binding!!
    private val textFields = mutableListOf<Pair<TextInputLayout, (LocationVmo) -> String?>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLocationDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.title_location_details)
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val state = viewModel.viewState.value.mainState
        val isHome = state.location.access == PSLocation.ACCESS_PRIVATE
        val isEdit = state.mode == AddEditMode.EDIT

        with(binding) {
            locationName.hint = getString(R.string.location_name)
            address.hint = getString(R.string.hint_full_address)
            descriptionContainer.hint = getString(R.string.description)
            hoursContainer.hint = getString(R.string.hours)
            costContainer.hint = getString(R.string.price_optional)
            parkingLevel.hint = getString(R.string.heading_parking_level)
            phoneContainer.hint = getString(R.string.add_phone_number)
            amenitiesContainer.hint = getString(R.string.amenities)
            stationsSummary.hint = getString(R.string.add_stations)

            // A home location has no public details.
            listOf(locationNameRow, accessRow, comingSoonRow, requiresFeeRow, costRow, parkingLevelRow, phoneRow,
                amenitiesContainer, amenitiesDivider, amenitiesTableLayout, hoursContainer, open247, costContainer,
                phoneContainer, parkingLevel, locationName, locationIcon, reportInaccuracy).forEach { it.isVisible = !isHome }
            homeIcon.isVisible = isHome
            reportInaccuracy.isVisible = isEdit && !isHome
            removeLocation.isVisible = isEdit
            // Photos are added from the location's own page.
            addPhotoRow.isVisible = false

            bindText(locationName, { it.name }) { viewModel.updateLocationName(it) }
            bindText(address, { it.address }) { viewModel.updateLocationAddress(it) }
            bindText(descriptionContainer, { it.description }) { viewModel.updateLocationDescription(it) }
            bindText(hoursContainer, { it.hours }) { viewModel.updateLocationHours(it) }
            bindText(costContainer, { it.costDescription }) { viewModel.updateLocationCostDescription(it) }
            bindText(parkingLevel, { it.parkingLevel }) { viewModel.updateLocationParkingLevel(it) }
            phoneNumber.setText(state.location.phone)
            phoneNumber.doAfterTextChanged { viewModel.updateLocationPhone(it?.toString().orEmpty()) }

            comingSoonSwitch.isChecked = state.location.comingSoon
            comingSoonSwitch.setOnCheckedChangeListener { _, checked -> viewModel.updateLocationComingSoon(checked) }
            open247.isChecked = state.location.open247
            open247.setOnCheckedChangeListener { _, checked -> viewModel.updateLocationOpen247(checked) }
            requiresFeeSwitch.isChecked = state.location.cost
            requiresFeeSwitch.setOnCheckedChangeListener { _, checked -> viewModel.updateLocationPaymentRequired(checked) }
            // Access 2 is restricted, 1 public.
            accessSwitch.isChecked = state.location.access == PSLocation.ACCESS_RESTRICTED
            accessSwitch.setOnCheckedChangeListener { _, checked -> viewModel.updateLocationAccess(if (checked) PSLocation.ACCESS_RESTRICTED else PSLocation.ACCESS_PUBLIC) }

            listOf(amenitiesContainer.editText, stationsSummary.editText).forEach {
                it?.isFocusable = false
                it?.isCursorVisible = false
            }
            amenitiesContainer.editText?.setOnClickListener {
                AmenitiesSelectionDialogFragment.newInstance(viewModel.viewState.value.mainState.location.amenities)
                    .show(childFragmentManager, AmenitiesSelectionDialogFragment::class.java.simpleName)
            }
            stationsSummary.editText?.setOnClickListener {
                findNavController().navigate(R.id.action_locationDetailsFragment_to_stationsFragment)
            }
            viewLocation.setOnClickListener {
                findNavController().navigate(R.id.action_locationDetailsFragment_to_locateOnMapFragment)
            }
            // A small map of the chosen point; the map step is where it moves.
            state.mapCenter?.let { center ->
                val options = GoogleMapOptions().liteMode(true).mapType(GoogleMap.MAP_TYPE_HYBRID)
                    .camera(CameraPosition.fromLatLngZoom(center, MAP_ZOOM))
                childFragmentManager.beginTransaction()
                    .replace(R.id.map_container, SupportMapFragment.newInstance(options)).commitNow()
            }
            removeLocation.setOnClickListener {
                RemoveLocationDialog().show(childFragmentManager, RemoveLocationDialog::class.java.simpleName)
            }
            reportInaccuracy.setOnClickListener { viewModel.onReportInaccuracyClicked() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { render(it.mainState) }
            }
        }
    }

    private fun bindText(
        layout: TextInputLayout,
        value: (LocationVmo) -> String?,
        update: (String) -> Unit,
    ) {
        val editText: EditText = layout.editText ?: return
        editText.setText(value(viewModel.viewState.value.mainState.location))
        editText.doAfterTextChanged { update(it?.toString().orEmpty()) }
        textFields.add(layout to value)
    }

    private fun render(state: AddEditLocationMainState) {
        val b = _binding ?: return
        // Values set elsewhere (the address from the map, say) reach the fields; typing does not loop.
        textFields.forEach { (layout, getter) ->
            val value = getter(state.location).orEmpty()
            val editText = layout.editText
            if (editText != null && editText.text.toString() != value) editText.setText(value)
        }
        b.amenitiesContainer.editText?.setText(state.location.amenities.joinToString(", ") { it.toString() })
        val count = state.location.stations.size
        b.stationsSummary.editText?.setText(resources.getQuantityString(R.plurals.number_of_stations, count, count))

        val errors = state.validationErrors
        b.locationName.error = if (ValidationError.NAME_REQUIRED in errors) getString(R.string.error_location_name) else null
        b.address.error = if (ValidationError.ADDRESS_REQUIRED in errors) getString(R.string.error_address) else null
        b.stationsSummary.error = if (ValidationError.STATIONS_REQUIRED in errors) getString(R.string.error_stations) else null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        textFields.clear()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.add_location_details, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.submit) return false
        if (viewModel.viewState.value.mainState.mode == AddEditMode.EDIT) {
            viewModel.submitLocationUpdate()
        } else {
            viewModel.submitLocation()
        }
        return true
    }

    companion object {
        private const val MAP_ZOOM = 17f
    }
}
