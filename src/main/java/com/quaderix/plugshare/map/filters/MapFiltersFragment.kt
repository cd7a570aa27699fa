/*
 * Shows the map filters screen and keeps it in two-way sync with a MapFiltersViewModel taken from
 * the host activity. Amenity toggles, the plugscore and kilowatt sliders, the navigation rows and
 * the feedback button send user input to the view model. LiveData observers write the view model's
 * state back into the same widgets, and its navigation events become NavController actions.
 * onViewCreated loads data, wires the listeners and then registers the observers, while onResume
 * reloads the filter state each time the screen comes back.
 */
package com.quaderix.plugshare.map.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.brarator.plugshare.common.R.string
import com.brarator.plugshare.common.util.autoCleared
import com.quaderix.plugshare.core.ui.web.WebPageActivity
import com.quaderix.plugshare.core.ui.widgets.PSProgressMessageDialogFragment
import com.quaderix.plugshare.map.R as MapR
import com.quaderix.plugshare.map.databinding.FragmentMapFiltersBinding
import com.quaderix.plugshare.remoteconfig.RemoteConfig

class MapFiltersFragment : Fragment() {

    /**
     * Because the view model is scoped to the activity, its filter state outlives this fragment's
     * view, for example while the networks, plugs or country screens are shown.
     */
    private val viewModel: MapFiltersViewModel by activityViewModels { MapFiltersViewModelImpl.FACTORY }

    private var binding: FragmentMapFiltersBinding by autoCleared()

    /**
     * The same tag is used to show the loading dialog and to find it again for dismissal, so both
     * uses must match.
     */
    private val TAG_LOADING_DIALOG = "TAG_LOADING_DIALOG"

    // AMENITY CHANGE LISTENER

    private val onAmenityCheckedChangeListener =
        MaterialButton.OnCheckedChangeListener { button, isChecked ->
            viewModel.onAmenityChanged(button.id, isChecked)
        }

    // LIFECYCLE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMapFiltersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onViewCreated, so the filter
        // state is re-read whenever the screen returns to the foreground.
        viewModel.loadFiltersState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // load is called before the observers are registered; LiveData hands each new observer its
        // latest value, so nothing emitted in between is missed.
        viewModel.load()

        with(binding) {
            // Amenity filters
            amenityDining.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            // Every amenity button shares one listener, and the view model tells them apart only
            // by button.id.
            amenityRestroom.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityShopping.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityLodging.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityPark.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityGrocery.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityWifi.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityValet.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityHiking.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityCamping.addOnCheckedChangeListener(onAmenityCheckedChangeListener)
            amenityFreeCharging.addOnCheckedChangeListener(onAmenityCheckedChangeListener)

            // Click rows
            rowNetworks.setOnClickListener { viewModel.navigateToNetworks() }
            rowVehiclePlugs.setOnClickListener { viewModel.navigateToVehiclePlugs() }
            rowCountrySummary.setOnClickListener { viewModel.navigateToCountryPicker() }

            // Visibility is decided once per view creation and is not observed afterwards.
            buttonShareFeedback.isVisible = viewModel.isFeedbackEnabled()
            buttonShareFeedback.setOnClickListener { onShareFeedbackClick() }

            setupPlugscoreSlider()
            setupKilowattRangeSlider()
        }

        initViewModelObservers()
    }

    // OBSERVERS

    private fun initViewModelObservers() {
        viewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            when (navigation) {
                MapFiltersNavigation.ToNetworks -> {
                    findNavController().navigate(MapR.id.action_mapFiltersFragment_to_networksPreferenceFragment)
                }
                MapFiltersNavigation.ToVehiclePlugs -> {
                    findNavController().navigate(MapR.id.action_mapFiltersFragment_to_vehiclePlugsFragment)
                }
                MapFiltersNavigation.ToCountryPicker -> {
                    findNavController().navigate(MapR.id.action_mapFiltersFragment_to_countryPickerFragment)
                }
            }
        }

        viewModel.plugscoreValue.observe(viewLifecycleOwner) { score ->
            binding.plugscoreSlider.value = score.toFloat()
            binding.plugscoreSliderValueTextview.text = score.toString()
        }

        viewModel.plugscoreCaption.observe(viewLifecycleOwner) { data ->
            if (data.stringFormat) {
                binding.plugscoreCaptionTextview.text = getString(data.stringResId, data.stringFormatParam)
            } else {
                binding.plugscoreCaptionTextview.text = getString(data.stringResId)
            }
        }

        viewModel.powerLevelTextLiveData.observe(viewLifecycleOwner) { text ->
            binding.kilowattRangeText.text = text
        }

        viewModel.amenityFiltersState.observe(viewLifecycleOwner) { state ->
            with(binding) {
                // MaterialButton notifies its check listeners on programmatic changes too, so each
                // state that differs from the button calls onAmenityChanged again with the value
                // just applied.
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
        }

        viewModel.plugSectionState.observe(viewLifecycleOwner) { state ->
            with(binding) {
                networksSummary.text =
                    if (state.numNetworksSelected == state.numNetworksTotal) {
                        getString(MapR.string.summary_all_networks_selected)
                    } else {
                        getString(MapR.string.format_number_selected, state.numNetworksSelected)
                    }

                // A null vehicle name falls back to the add-vehicle prompt, and a null country
                // name below falls back to the current-location label.
                vehiclePlugsSummary.text = state.userVehicleName ?: getString(MapR.string.add_vehicle)

                countrySummary.text = state.countryName ?: getString(MapR.string.current_location)
            }
        }

        viewModel.updateConfigState.observe(viewLifecycleOwner) { state ->
            if (state.loading) {
                PSProgressMessageDialogFragment
                    .newInstance(string.general_loading)
                    .show(childFragmentManager, TAG_LOADING_DIALOG)
            } else {
                (childFragmentManager.findFragmentByTag(TAG_LOADING_DIALOG) as? PSProgressMessageDialogFragment)?.dismiss()
            }

            // The error check is independent of loading, so a snackbar appears on every emission
            // whose error flag is true.
            if (state.error) {
                val message = string.general_error
                Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    // INTERNAL HELPERS

    private fun onShareFeedbackClick() {
        // The click is logged before the web page opens, and sharing is turned off for that page.
        viewModel.logShareFeedbackClick()
        startActivity(
            WebPageActivity.newIntent(
                context = requireContext(),
                title = getString(MapR.string.share_feedback),
                url = viewModel.feedbackUrl,
                shareEnabled = false
            )
        )
    }

    private fun setupKilowattRangeSlider() {
        // The bounds come from remote config and are set before the values, because the slider
        // requires its values to lie inside valueFrom..valueTo.
        binding.kilowattRangeSlider.valueFrom = RemoteConfig.mapFiltersMinKilowattRange()
        binding.kilowattRangeSlider.valueTo = RemoteConfig.mapFiltersMaxKilowattRange()

        // savedPowerLevel is destructured as (min, max), which become the first and second thumbs.
        val (minPowerLevel, maxPowerLevel) = viewModel.savedPowerLevel
        binding.kilowattRangeSlider.values = arrayListOf(
            minPowerLevel,
            maxPowerLevel
        )
        // This keeps the thumbs at least 1 unit apart, so 50 and 51 is allowed but 50 and 50 is
        // not.
        binding.kilowattRangeSlider.minSeparationValue = 1f

        binding.kilowattRangeSlider.addOnChangeListener { slider, _, fromUser ->
            if (fromUser && slider.values.size == 2) {
                val startValue = slider.values[0]
                val endValue = slider.values[1]
                viewModel.onKilowattRangeChanged(startValue, endValue)
            }
        }
    }

    private fun setupPlugscoreSlider() {
        binding.plugscoreSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                // Programmatic updates arrive with fromUser false and are dropped, which prevents
                // an observer feedback loop.
                viewModel.minPlugscoreValueChanged(value)
            }
        }
    }

}
