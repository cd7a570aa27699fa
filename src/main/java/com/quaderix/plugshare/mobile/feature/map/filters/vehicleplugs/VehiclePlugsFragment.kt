/*
 * Shows the shared view model's incompatible outlets as a grid of toggle buttons and rebuilds the
 * grid each time that list is emitted. Each toggle passes its new checked state and its outlet to
 * the view model. A back press first logs an event and then navigates up. The back callback is
 * added in onCreate and removed in onDestroy, so it follows the fragment's lifecycle, not its
 * view's.
 */
package com.quaderix.plugshare.mobile.feature.map.filters.vehicleplugs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.map.databinding.FragmentVehiclePlugsBinding
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivity
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersViewModel

/**
 * The "More plugs" screen of map_filters_nav_graph: the plugs that don't fit the vehicle, each a
 * toggle of its plug filter.
 */
class VehiclePlugsFragment : Fragment() {

    /** The view model the activity holds and shares with every screen of the graph. */
    private val mapFiltersViewModel: MapFiltersViewModel by lazy { (requireActivity() as MapFiltersActivity).viewModel }

    /**
     * Assigned in onCreateView; the observer and makeGridItem read it only while the view exists.
     */
    private var binding: FragmentVehiclePlugsBinding by autoCleared()

    /**
     * Built enabled, so while registered it takes over every back press from the default handling.
     */
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mapFiltersViewModel.logVehiclePlugsBackEvent()
                findNavController().navigateUp()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added without a lifecycle owner, so it stays with the dispatcher until onDestroy removes
        // it.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVehiclePlugsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModelObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

    override fun onPause() {
        super.onPause()
        // The plugs ticked here are sent to the vehicle before the screen is left.
        mapFiltersViewModel.syncOutlets()
    }

    private fun initViewModelObservers() {
        // Bound to the view's lifecycle; each emission clears the grid and adds one button per
        // filter, so an empty list leaves the grid empty.
        mapFiltersViewModel.incompatibleOutlets.observe(viewLifecycleOwner) { list ->
            binding.incompatiblePlugsGrid.removeAllViews()
            for (outletFilter in list) {
                binding.incompatiblePlugsGrid.addView(
                    makeGridItem(
                        outletFilter,
                        binding.incompatiblePlugsGrid
                    )
                )
            }
        }
    }

    private fun makeGridItem(outletFilter: OutletFilter, parent: ViewGroup): View {
        val outlet = outletFilter.outlet
        // Passing false lets the parent supply layout params, while the caller adds the view
        // itself.
        val buttonItem = layoutInflater.inflate(R.layout.grid_item_toggle_button, parent, false)
        val button = buttonItem.findViewById<MaterialButton>(R.id.toggle_button)
        button.text = outlet.shortName
        // Zero means no icon resource, so the layout's own icon is kept.
        if (outletFilter.iconSrc != 0) button.setIconResource(outletFilter.iconSrc)
        // The state is set before the listener is added, so this first value doesn't reach
        // onPlugCheckedChange.
        button.isChecked = outletFilter.checked
        button.addOnCheckedChangeListener { _, isChecked ->
            mapFiltersViewModel.onPlugCheckedChange(isChecked, outlet)
        }
        return buttonItem
    }
}
