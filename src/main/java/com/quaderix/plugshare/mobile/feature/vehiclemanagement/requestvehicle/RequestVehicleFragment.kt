package com.quaderix.plugshare.mobile.feature.vehiclemanagement.requestvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.FragmentRequestVehicleBinding
import com.quaderix.plugshare.mobile.framework.ui.showSnackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Form for a vehicle that is not in the catalogue. Subclasses hear when the screen is shown and
 * when the request went through.
 */
open class RequestVehicleFragment : Fragment() {

    private val viewModel: RequestVehicleViewModel by viewModel<RequestVehicleViewModelImpl>()

    private var binding: FragmentRequestVehicleBinding by autoCleared()

    open fun onScreenShown() {}

    open fun onSubmitted() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRequestVehicleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.yearTextfield.editText?.doAfterTextChanged { viewModel.onYearTextChanged(it?.toString()) }
        binding.makeTextfield.editText?.doAfterTextChanged { viewModel.onMakeTextChanged(it?.toString()) }
        binding.modelTextfield.editText?.doAfterTextChanged { viewModel.onModelTextChanged(it?.toString()) }
        binding.trimTextfield.editText?.doAfterTextChanged { viewModel.onTrimTextChanged(it?.toString()) }
        binding.countryPicker.setOnCountryChangeListener {
            viewModel.onCountryChanged(binding.countryPicker.selectedCountryNameCode)
        }
        viewModel.onCountryChanged(binding.countryPicker.selectedCountryNameCode)
        binding.submitButton.setOnClickListener { viewModel.onSubmitClicked() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    binding.submitButton.isEnabled = state.mainState.isSubmitEnabled && !state.mainState.isLoading
                    binding.progressIndicator.visibility = if (state.mainState.isLoading) View.VISIBLE else View.GONE
                    state.events.handle { event ->
                        when (event) {
                            is Event.ShowSnackBarEvent -> requireActivity().showSnackbar(binding.root, event.config)
                            is Event.ShowSuccessScreen -> {
                                onSubmitted()
                                findNavController().navigate(R.id.action_requestVehicleFragment_to_requestVehicleSuccessFragment)
                            }
                        }
                    }
                }
            }
        }
        onScreenShown()
    }
}
