/*
 * Shows one step of a three-step vehicle picker (make, then model, then trim) as a tappable list,
 * with the step chosen by a string argument read in onCreate. Taps go to a view model shared
 * across the activity, and observers on its LiveData fill the list, toggle a progress bar, show an
 * error toast and navigate. When a later step's list gets items, the same destination is opened
 * again with that step's mode. Once selection is complete, it moves to the confirmation screen.
 */
package com.quaderix.plugshare.vehiclemanagement.addvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.quaderix.plugshare.vehiclemanagement.R
import com.quaderix.plugshare.vehiclemanagement.addvehicle.model.VehiclePickerViewModel
import com.quaderix.plugshare.vehiclemanagement.databinding.FragmentMakeModelTrimBinding

class MakeModelTrimFragment : Fragment() {

    private val viewModel: VehiclePickerViewModel by activityViewModels { VehiclePickerViewModel.factory }

    /**
     * The lambda reads selectionMode when a row is tapped, so it uses the mode set in onCreate
     * rather than the initial MAKE.
     */
    private val listItemOnClick: (String) -> Unit = { selectedItem ->
        when (selectionMode) {
            Mode.MAKE -> viewModel.selectMake(selectedItem)
            Mode.MODEL -> viewModel.selectModel(selectedItem)
            Mode.TRIM -> viewModel.selectTrim(selectedItem)
        }
    }

    private lateinit var listAdapter: MakeModelTrimAdapter

    private var _binding: FragmentMakeModelTrimBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window makes
     * checkNotNull throw IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)
    private var selectionMode: Mode = Mode.MAKE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle, a missing key or an unknown string all leave MAKE; for example "trim"
        // gives TRIM and null gives MAKE.
        arguments?.let { bundle ->
            selectionMode = when (bundle.getString(ARG_SELECTION_MODE)) {
                Mode.MODEL.value -> Mode.MODEL
                Mode.TRIM.value -> Mode.TRIM
                else -> Mode.MAKE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMakeModelTrimBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example while on the back stack, so the binding
        // reference is dropped with the view.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the back stack. onViewCreated has already
        // registered the observers by then.
        viewModel.loadVehicles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must exist before initViewModelObservers, because the list observers call submitList on
        // it.
        listAdapter = MakeModelTrimAdapter(listItemOnClick)
        binding.recyclerView.apply {
            adapter = listAdapter
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        initViewModelObservers()
    }

    private fun initViewModelObservers() {
        viewModel.dataLoading.observe(viewLifecycleOwner) { isDataLoading ->
            if (isDataLoading)
                binding.progressBar.show()
            else
                binding.progressBar.hide()
        }
        viewModel.dataLoadingError.observe(viewLifecycleOwner) { isDataLoadingError ->
            if (isDataLoadingError)
                Toast.makeText(requireContext(), R.string.general_error_network_request, Toast.LENGTH_SHORT).show()
        }

        viewModel.vehicleSelectionComplete.observe(viewLifecycleOwner) { isSelectionComplete ->
            if (isSelectionComplete) {
                // Move on to the confirmation screen once vehicle selection is completed
                findNavController().navigate(R.id.action_makeModelTrimFragment_to_confirmVehicleFragment)
            }
        }

        // Each mode shows its own list and watches only the later steps. MAKE moves on to MODEL or
        // TRIM, MODEL moves on to TRIM, and TRIM only displays. Because the view model is scoped
        // to the activity, a later list that is already non-empty when observing starts triggers
        // navigation at once.
        when (selectionMode) {
            Mode.MAKE -> {
                viewModel.vehicleMakes.observe(viewLifecycleOwner) { vehicleMakes ->
                    listAdapter.submitList(vehicleMakes)
                }
                viewModel.vehicleModels.observe(viewLifecycleOwner) { vehicleModels ->
                    if (vehicleModels.isNotEmpty()) {
                        findNavController().navigate(
                            R.id.action_makeModelTrimFragment_self,
                            bundleOf(ARG_SELECTION_MODE to Mode.MODEL.value)
                        )
                    }
                }
                viewModel.vehicleTrims.observe(viewLifecycleOwner) { vehicleTrims ->
                    if (vehicleTrims.isNotEmpty()) {
                        findNavController().navigate(
                            R.id.action_makeModelTrimFragment_self,
                            bundleOf(ARG_SELECTION_MODE to Mode.TRIM.value)
                        )
                    }
                }
            }

            Mode.MODEL -> {
                viewModel.vehicleModels.observe(viewLifecycleOwner) { vehicleModels ->
                    listAdapter.submitList(vehicleModels)
                }
                viewModel.vehicleTrims.observe(viewLifecycleOwner) { vehicleTrims ->
                    if (vehicleTrims.isNotEmpty()) {
                        findNavController().navigate(
                            R.id.action_makeModelTrimFragment_self,
                            bundleOf(ARG_SELECTION_MODE to Mode.TRIM.value)
                        )
                    }
                }
            }

            Mode.TRIM -> {
                viewModel.vehicleTrims.observe(viewLifecycleOwner) { vehicleTrims ->
                    listAdapter.submitList(vehicleTrims)
                }
            }
        }
    }

    /**
     * Each value is the string put into the argument bundle when navigating and matched again in
     * onCreate.
     */
    enum class Mode(val value: String) {
        MAKE("make"),
        MODEL("model"),
        TRIM("trim"),
    }

    private companion object {
        /**
         * [String] containing the [MakeModelTrimFragment.Mode] value to show the next make, model or trim.
         */
        private const val ARG_SELECTION_MODE = "selection_mode"
    }
}
