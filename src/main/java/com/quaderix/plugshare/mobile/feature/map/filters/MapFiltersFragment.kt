package com.quaderix.plugshare.mobile.feature.map.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.GridLayout
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.map.databinding.GridItemToggleButtonBinding
import com.quaderix.plugshare.map.databinding.MapFragmentFiltersBinding
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity
import org.koin.android.ext.android.get

/**
 * Start destination of map_filters_nav_graph: the plugs, power, PlugScore, station count,
 * amenities, parking, coming-soon and additional filters, and the count of matching locations.
 */
class MapFiltersFragment : Fragment() {

    /** The view model the activity holds and shares with every screen of the graph. */
    private val viewModel: MapFiltersViewModel by lazy { (requireActivity() as MapFiltersActivity).viewModel }

    private var _binding: MapFragmentFiltersBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MapFragmentFiltersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.load()
        bindSavedState()
        bindListeners()
        observe()
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
                menuInflater.inflate(R.menu.menu_map_filters_fragment, menu)

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId != R.id.reset) return false
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.warning_reset)
                    .setNegativeButton(R.string.reset_dialog_cancel, null)
                    .setPositiveButton(R.string.reset_dialog_reset) { _, _ ->
                        viewModel.logFiltersResetClickedEvent()
                        viewModel.onResetFiltersClicked()
                    }
                    .show()
                return true
            }
        }, viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so changes made on the sub-screens (networks, more
        // plugs, country, sign-in) show up in the summaries.
        viewModel.loadFiltersState()
    }

    // Registered for the fragment's whole life, so filters changed on the sub-screens are counted
    // and mark the map for refresh too.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.registerOnSharedPreferenceChangeListener()
    }

    override fun onDestroy() {
        viewModel.unregisterOnSharedPreferenceChangeListener()
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun bindSavedState() = with(binding) {
        plugscoreSlider.value = viewModel.savedPlugscore.toFloat()
        viewModel.savedPowerLevel.let { kilowattRangeSlider.setValues(it.first, it.second) }
        stationCountToggleGroup.check(stationCountButtonId(viewModel.savedMinStationCount))
        applyComingSoon(viewModel.savedComingSoonOption)
        applyAmenities(viewModel.amenityFiltersState)
        applyParking(viewModel.parkingFiltersState)
        applyAdditional(viewModel.additionalFiltersState)
        buttonShareFeedback.isVisible = viewModel.isFeedbackEnabled()
    }

    private fun applyComingSoon(option: ComingSoonOption) = with(binding) {
        when (option) {
            ComingSoonOption.Include -> comingSoonIncludeRadiobutton.isChecked = true
            ComingSoonOption.Only -> comingSoonOnlyRadiobutton.isChecked = true
            ComingSoonOption.Hide -> comingSoonHideRadiobutton.isChecked = true
        }
    }

    private fun applyAmenities(state: AmenityFiltersState) = with(binding) {
        amenityDining.isChecked = state.dining
        amenityRestroom.isChecked = state.restroom
        amenityShopping.isChecked = state.shopping
        amenityLodging.isChecked = state.lodging
        amenityPark.isChecked = state.park
        amenityGrocery.isChecked = state.grocery
        amenityWifi.isChecked = state.wifi
        amenityValet.isChecked = state.valet
        amenityHiking.isChecked = state.hiking
        amenityCamping.isChecked = state.camping
        amenityFreeCharging.isChecked = state.freeCharging
    }

    private fun applyParking(state: ParkingFiltersState) = with(binding) {
        chipParkingAccessible.isChecked = state.accessible
        chipParkingCovered.isChecked = state.covered
        chipParkingGarage.isChecked = state.garage
        chipParkingIlluminated.isChecked = state.illuminated
        chipParkingPullThrough.isChecked = state.pullThrough
        chipParkingPullIn.isChecked = state.pullIn
        chipParkingTrailerFriendly.isChecked = state.trailerFriendly
    }

    private fun applyAdditional(state: AdditionalFiltersState) = with(binding) {
        chipHideDealerships.isChecked = state.hideDealerships
        chipPrivateHomes.isChecked = state.privateHomes
        chipHideRestrictedAccess.isChecked = state.hideRestrictedAccess
        chipHideTeslaOnlyLocations.isChecked = state.hideTeslaOnlyLocations
        chipHideRivianOnlyLocations.isChecked = state.hideRivianOnlyLocations
        chipPwps.isChecked = state.payWithPlugshare
        chipAvailableNow.isChecked = state.availableNow
    }

    private fun stationCountButtonId(minStationCount: Int): Int = when {
        minStationCount >= 6 -> R.id.station_count_6
        minStationCount >= 4 -> R.id.station_count_4
        minStationCount >= 2 -> R.id.station_count_2
        else -> R.id.station_count_any
    }

    private fun bindToggle(button: CompoundButton, filter: ToggleableFilter) {
        button.setOnCheckedChangeListener { view, checked ->
            // A refused change (the applied state differs) puts the box back.
            if (viewModel.onToggleableFilterChanged(filter, checked) != checked) view.isChecked = !checked
        }
    }

    private fun bindToggle(button: MaterialButton, filter: ToggleableFilter) {
        button.addOnCheckedChangeListener { view, checked ->
            if (viewModel.onToggleableFilterChanged(filter, checked) != checked) view.isChecked = !checked
        }
    }

    private fun bindListeners() = with(binding) {
        plugscoreSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) viewModel.minPlugscoreValueChanged(value)
        }
        kilowattRangeSlider.addOnChangeListener { slider, _, fromUser ->
            if (fromUser) viewModel.onKilowattRangeChanged(slider.values[0], slider.values[1])
        }
        stationCountToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                viewModel.onMinStationCountChanged(
                    when (checkedId) {
                        R.id.station_count_2 -> 2
                        R.id.station_count_4 -> 4
                        R.id.station_count_6 -> 6
                        else -> 0
                    }
                )
            }
        }
        comingSoonIncludeRadiobutton.setOnClickListener { viewModel.onComingSoonOptionChanged(ComingSoonOption.Include) }
        comingSoonOnlyRadiobutton.setOnClickListener { viewModel.onComingSoonOptionChanged(ComingSoonOption.Only) }
        comingSoonHideRadiobutton.setOnClickListener { viewModel.onComingSoonOptionChanged(ComingSoonOption.Hide) }

        bindToggle(amenityDining, AmenityFilter.Dining)
        bindToggle(amenityRestroom, AmenityFilter.Restroom)
        bindToggle(amenityShopping, AmenityFilter.Shopping)
        bindToggle(amenityLodging, AmenityFilter.Lodging)
        bindToggle(amenityPark, AmenityFilter.Park)
        bindToggle(amenityGrocery, AmenityFilter.Grocery)
        bindToggle(amenityWifi, AmenityFilter.Wifi)
        bindToggle(amenityValet, AmenityFilter.Valet)
        bindToggle(amenityHiking, AmenityFilter.Hiking)
        bindToggle(amenityCamping, AmenityFilter.Camping)
        bindToggle(amenityFreeCharging, FreeChargingAmenity.INSTANCE)

        bindToggle(chipParkingAccessible, ParkingFilter.Accessible)
        bindToggle(chipParkingCovered, ParkingFilter.Covered)
        bindToggle(chipParkingGarage, ParkingFilter.Garage)
        bindToggle(chipParkingIlluminated, ParkingFilter.Illuminated)
        bindToggle(chipParkingPullThrough, ParkingFilter.PullThrough)
        bindToggle(chipParkingPullIn, ParkingFilter.PullIn)
        bindToggle(chipParkingTrailerFriendly, ParkingFilter.TrailerFriendly)

        bindToggle(chipHideDealerships, AdditionalFilter.HideDealerships)
        bindToggle(chipPrivateHomes, AdditionalFilter.PrivateHomes)
        bindToggle(chipHideRestrictedAccess, AdditionalFilter.HideRestrictedAccess)
        bindToggle(chipHideTeslaOnlyLocations, AdditionalFilter.HideTeslaOnlyLocations)
        bindToggle(chipHideRivianOnlyLocations, AdditionalFilter.HideRivianOnlyLocations)
        bindToggle(chipPwps, AdditionalFilter.PayWithPlugshare)
        bindToggle(chipAvailableNow, AdditionalFilter.AvailableNow)

        rowNetworks.setOnClickListener { viewModel.navigateToNetworks() }
        rowCountrySummary.setOnClickListener { viewModel.navigateToCountryPicker() }
        moreVehiclePlugs.setOnClickListener { viewModel.navigateToVehiclePlugs() }
        vehicleName.setOnClickListener { viewModel.onVehicleNameClicked() }
        buttonShareFeedback.setOnClickListener {
            viewModel.logShareFeedbackClick()
            startActivity(
                WebPageActivity.newIntent(requireContext(), getString(R.string.button_share_feedback), viewModel.feedbackUrl, true)
            )
        }
        buttonView.setOnClickListener { requireActivity().finish() }
    }

    private fun observe() {
        val owner = viewLifecycleOwner
        viewModel.powerLevelTextLiveData.observe(owner) { binding.kilowattRangeText.text = it }
        viewModel.isFastChargingCaptionVisible.observe(owner) { binding.fastChargingCaptionTextview.isVisible = it }
        viewModel.minPlugscoreState.observe(owner) { state ->
            binding.plugscoreSliderValueTextview.text = state.minPlugscore.toString()
            binding.plugscoreCaptionTextview.text = state.caption.let { caption ->
                if (caption.stringFormat) getString(caption.stringResId, caption.stringFormatParam) else getString(caption.stringResId)
            }
        }
        viewModel.plugSectionStateLiveData.observe(owner) { state ->
            // Equal counts show the "all selected" text, including when both are zero.
            binding.networksSummary.text = if (state.numNetworksSelected == state.numNetworksTotal) {
                getString(R.string.summary_all_networks_selected)
            } else {
                getString(R.string.format_number_selected, state.numNetworksSelected)
            }
            // A null country means the current location is used.
            binding.countrySummary.text = state.countryName ?: getString(R.string.current_location)
        }
        viewModel.vehicleName.observe(owner) { binding.vehicleName.text = it }
        viewModel.compatibleOutlets.observe(owner) { outlets ->
            binding.compatiblePlugsGrid.removeAllViews()
            outlets.forEach { filter ->
                val item = GridItemToggleButtonBinding.inflate(layoutInflater, binding.compatiblePlugsGrid, false)
                item.toggleButton.text = filter.outlet.shortName
                if (filter.iconSrc != 0) item.toggleButton.setIconResource(filter.iconSrc)
                item.toggleButton.isChecked = filter.checked
                item.toggleButton.addOnCheckedChangeListener { _, checked -> viewModel.onPlugCheckedChange(checked, filter.outlet) }
                binding.compatiblePlugsGrid.addView(item.root, GridLayout.LayoutParams())
            }
        }
        viewModel.numMorePlugsSelected.observe(owner) { binding.vehicleMorePlugsSummary.text = it.toString() }
        viewModel.isMoreOutletsVisible.observe(owner) { binding.moreVehiclePlugs.isVisible = it }
        viewModel.locationCountText.observe(owner) { binding.numLocations.text = it }
        viewModel.locationCountLoading.observe(owner) { binding.numLocationsProgressSpinner.isVisible = it }
        viewModel.resetStateLiveData.observe(owner) { defaults ->
            binding.plugscoreSlider.value = defaults.plugscore
            binding.kilowattRangeSlider.setValues(defaults.kilowattRange.first, defaults.kilowattRange.second)
            binding.stationCountToggleGroup.check(stationCountButtonId(defaults.minStationCount))
            applyComingSoon(defaults.comingSoonOption)
            applyAmenities(defaults.amenityFiltersState)
            applyParking(defaults.parkingFiltersState)
            applyAdditional(defaults.additionalFiltersState)
        }
        viewModel.navigation.observe(owner) { target ->
            when (target) {
                MapFiltersNavigation.ToNetworks ->
                    findNavController().navigate(R.id.action_mapFiltersFragment_to_networksPreferenceFragment)
                MapFiltersNavigation.ToVehicleMorePlugs ->
                    findNavController().navigate(R.id.action_mapFiltersFragment_to_vehiclePlugsFragment)
                MapFiltersNavigation.ToCountryPicker ->
                    findNavController().navigate(R.id.action_mapFiltersFragment_to_countryPickerFragment)
                MapFiltersNavigation.ToGatedSignInSignUp, MapFiltersNavigation.AddVehicleToSignInSignUp ->
                    startActivity(get<UserRegistrationFeatureNavigation>().getGatedLoginIntent(requireContext()))
                MapFiltersNavigation.ToAddVehicle ->
                    startActivity(get<VehicleManagementFeatureNavigation>().getVehiclePickerActivityIntent(requireContext()))
                MapFiltersNavigation.ToVehicleList ->
                    startActivity(get<VehicleManagementFeatureNavigation>().getUserVehicleListActivityIntent(requireContext()))
                null -> Unit
            }
        }
    }
}
