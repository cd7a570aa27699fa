package com.quaderix.plugshare.map.filters.vehicleplugs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.brarator.plugshare.common.util.OutletsHelper
import com.brarator.plugshare.common.util.autoCleared
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.map.databinding.FragmentVehiclePlugsBinding
import com.quaderix.plugshare.map.filters.MapFiltersViewModel
import com.quaderix.plugshare.map.filters.MapFiltersViewModelImpl

class VehiclePlugsFragment : Fragment() {

    private val viewModel: VehiclePlugsViewModel by viewModels { VehiclePlugsViewModelImpl.FACTORY }
    private val mapFiltersViewModel: MapFiltersViewModel by activityViewModels { MapFiltersViewModelImpl.FACTORY }

    private var binding: FragmentVehiclePlugsBinding by autoCleared()

    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mapFiltersViewModel.logVehiclePlugsBackEvent()
                findNavController().navigateUp()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered without a lifecycle owner, so it stays on the activity's dispatcher until
        // onDestroy removes it. While it is registered, back presses log the event and navigate
        // up.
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
        binding.vehicleName.setOnClickListener {
            viewModel.onVehicleNameClicked()
        }
        initViewModelObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because the callback was added without an owner; skipping this leaves it
        // intercepting back presses after the fragment is gone.
        onBackPressedCallback.remove()
    }

    override fun onPause() {
        super.onPause()
        // Paired with load() in onResume, so state is written before the screen is left and reread
        // on every return.
        viewModel.syncOutlets()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from the activities opened by the navigation
        // actions below.
        viewModel.load()
    }

    /**
     * Observers use viewLifecycleOwner, so they stop before the auto-cleared binding is released.
     */
    private fun initViewModelObservers() {
        viewModel.navigation.observe(viewLifecycleOwner) {
            val actionId = when (it) {
                VehiclePlugsNavigation.ToAddVehicle -> R.id.action_vehiclePlugsFragment_to_vehiclePickerActivity
                VehiclePlugsNavigation.ToVehicleList -> R.id.action_vehiclePlugsFragment_to_userVehicleListActivity
                VehiclePlugsNavigation.ToSignInSignUp -> R.id.action_vehiclePlugsFragment_to_signInSignUpActivity
            }
            findNavController().navigate(actionId)
        }
        viewModel.vehicleName.observe(viewLifecycleOwner) {
            binding.vehicleName.text = it
        }
        viewModel.compatibleOutlets.observe(viewLifecycleOwner) { list ->
            binding.compatiblePlugsGrid.removeAllViews()
            for (outletFilter in list) {
                binding.compatiblePlugsGrid.addView(
                    makeGridItem(
                        outletFilter,
                        binding.compatiblePlugsGrid
                    )
                )
            }
        }
        viewModel.incompatibleOutlets.observe(viewLifecycleOwner) { list ->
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
        viewModel.isMoreVisible.observe(viewLifecycleOwner) { isVisible ->
            binding.moreContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun makeGridItem(outletFilter: OutletFilter, parent: ViewGroup): View {
        val outlet = outletFilter.outlet
        // attachToRoot is false because the caller adds the view itself.
        val buttonItem = layoutInflater.inflate(R.layout.grid_item_toggle_button, parent, false)
        val button = buttonItem.findViewById<MaterialButton>(R.id.toggle_button)
        button.text = outlet.shortName
        button.setIconResource(
            OutletsHelper.getDrawableResForOutlet(
                outlet.connector,
                outlet.power
            )
        )
        button.isChecked = outletFilter.isChecked
        // Added after isChecked is set, so the initial state does not trigger onPlugCheckedChange.
        button.addOnCheckedChangeListener { _, isChecked ->
            viewModel.onPlugCheckedChange(isChecked, outlet)
        }
        return buttonItem
    }
}
