/*
 * Shows one step of a make, then model, then trim picker as a list, with the step read from the
 * "selection_mode" argument. Every step shares the activity-scoped VehiclePickerViewModel. A
 * tapped row goes to the matching select method, and LiveData observers fill the list, show
 * loading or an error toast, and move on. A step moves forward by navigating to a new instance of
 * itself with the next mode, or to the confirmation screen once selection is complete. onCreate
 * must set the mode before onViewCreated picks observers by it.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.FragmentMakeModelTrimBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * [MakeModelTrimFragment] serves 3 different purposes depending on the passed selection modes
 * [Mode.MAKE], [Mode.MODEL] and [Mode.TRIM].
 */
class MakeModelTrimFragment : Fragment() {
    private var _binding: FragmentMakeModelTrimBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var listAdapter: MakeModelTrimAdapter

    // Nab the parent activity's VehiclePickerViewModel
    private val viewModel: VehiclePickerViewModel by activityViewModel()

    // Forward the selected vehicle make/model/trim to the view model
    private val listItemOnClick: (item: String) -> Unit = {
        when (selectionMode) {
            // selectionMode is read when a row is tapped, not when the lambda is built, so it
            // follows the mode set in onCreate.
            Mode.MAKE -> viewModel.selectMake(it)
            Mode.MODEL -> viewModel.selectModel(it)
            Mode.TRIM -> viewModel.selectTrim(it)
        }
    }

    /**
     * Controls this fragment's selection mode, either [Mode.MAKE], [Mode.MODEL] or [Mode.TRIM].
     */
    private var selectionMode = Mode.MAKE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the MAKE default stays, and an unknown or absent "selection_mode"
        // string also falls back to MAKE.
        arguments?.let { args ->
            selectionMode = when (args.getString("selection_mode")) {
                Mode.MODEL.value -> Mode.MODEL
                Mode.TRIM.value -> Mode.TRIM
                else -> Mode.MAKE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMakeModelTrimBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding when the view goes away, because the fragment can outlive its view,
        // for example while on the back stack.
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including a return to this screen, and logs a screen view for the
        // current mode each time.
        viewModel.loadVehicles()
        viewModel.trackVehicleAddScreenViewed(selectionMode)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        listAdapter = MakeModelTrimAdapter(listItemOnClick)
        binding.recyclerView.apply {
            adapter = listAdapter
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
        binding.buttonVehicleNotFound.setOnClickListener {
            findNavController().navigate(com.quaderix.plugshare.mobile.feature.vehiclemanagement.R.id.action_makeModelTrimFragment_to_requestVehicleFragment)
            viewModel.trackVehicleNotFoundClicked(selectionMode)
        }
        initViewModelObservers()
    }

    private fun initViewModelObservers() {
        viewModel.run {
            // Each observer is tied to viewLifecycleOwner, so it stops with the view and does not
            // pile up when the view is re-created.
            dataLoading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) binding.progressBar.show() else binding.progressBar.hide()
            }
            dataLoadingError.observe(viewLifecycleOwner) { error ->
                if (error) {
                    // A true error value shows a generic network-error string from the core app
                    // resources, not from this module's R.
                    Toast.makeText(
                        requireContext(),
                        R.string.general_error_network_request,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Move on to confirming the selected vehicle
            vehicleSelectionComplete.observe(viewLifecycleOwner) {
                // Only a true value navigates; false leaves the screen where it is.
                if (it) {
                    findNavController().navigate(com.quaderix.plugshare.mobile.feature.vehiclemanagement.R.id.action_makeModelTrimFragment_to_confirmVehicleFragment)
                }
            }

            // Only observe data from the respective make/model/trim method based on selection
            // mode
            when (selectionMode) {
                // The MAKE step lists makes and watches models and trims only to move forward. A
                // non-empty models list opens a MODEL step, and a non-empty trims list goes
                // straight to a TRIM step. LiveData hands a new observer its current value, so a
                // list that is already filled triggers the navigation as soon as the view is
                // created.
                Mode.MAKE -> {
                    vehicleMakes.observe(viewLifecycleOwner) {
                        listAdapter.submitList(it)
                    }
                    vehicleModels.observe(viewLifecycleOwner) {
                        if (it.isNotEmpty()) findNavController().navigate(
                            com.quaderix.plugshare.mobile.feature.vehiclemanagement.R.id.action_makeModelTrimFragment_self,
                            bundleOf(
                                "selection_mode" to Mode.MODEL.value
                            )
                        )
                    }
                    vehicleTrims.observe(viewLifecycleOwner) {
                        if (it.isNotEmpty()) findNavController().navigate(
                            com.quaderix.plugshare.mobile.feature.vehiclemanagement.R.id.action_makeModelTrimFragment_self,
                            bundleOf(
                                "selection_mode" to Mode.TRIM.value
                            )
                        )
                    }
                }

                // The MODEL step lists models and moves to a TRIM step when trims become
                // non-empty; it never watches makes.
                Mode.MODEL -> {
                    vehicleModels.observe(viewLifecycleOwner) {
                        listAdapter.submitList(it)
                    }
                    vehicleTrims.observe(viewLifecycleOwner) {
                        if (it.isNotEmpty()) findNavController().navigate(
                            com.quaderix.plugshare.mobile.feature.vehiclemanagement.R.id.action_makeModelTrimFragment_self,
                            bundleOf(
                                "selection_mode" to Mode.TRIM.value
                            )
                        )
                    }
                }

                Mode.TRIM -> {
                    // The last step only lists trims, and leaving it relies on the
                    // vehicleSelectionComplete observer above.
                    vehicleTrims.observe(viewLifecycleOwner) {
                        listAdapter.submitList(it)
                    }
                }
            }
        }
    }

    /**
     * Determines which list screen in the Make -> Model -> Trim flow this list fragment will be.
     *
     * @param value Value which will be put into the fragment Bundle to determine configuration.
     */
    enum class Mode(val value: String) {
        /**
         * Each value is the string written under "selection_mode" when navigating to self, and
         * matched again in onCreate.
         */
        MAKE("make"),
        MODEL("model"),
        TRIM("trim")
    }
}
