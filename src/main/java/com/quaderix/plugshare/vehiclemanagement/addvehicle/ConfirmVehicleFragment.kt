/*
 * Shows the make, model and trim chosen earlier in the vehicle picker flow and lets the user
 * submit them. The view model is scoped to the activity, so selections made by earlier fragments
 * are read here, and submission progress comes back through two LiveData values. When the vehicle
 * is added, the whole activity finishes.
 */
package com.quaderix.plugshare.vehiclemanagement.addvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.brarator.plugshare.common.BaseApplication
import com.quaderix.plugshare.vehiclemanagement.addvehicle.model.VehiclePickerViewModel
import com.quaderix.plugshare.vehiclemanagement.databinding.FragmentConfirmVehicleBinding

class ConfirmVehicleFragment : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding throws if read
     * outside that window.
     */
    private var _binding: FragmentConfirmVehicleBinding? = null

    private val binding: FragmentConfirmVehicleBinding
        get() = _binding!!

    /**
     * Activity-scoped, so this fragment shares one VehiclePickerViewModel instance with the other
     * fragments of the same activity.
     */
    private val viewModel: VehiclePickerViewModel by activityViewModels { VehiclePickerViewModel.factory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfirmVehicleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive while it sits
        // on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selections are read once when the view is created, not observed, so later changes to
        // them do not update these labels.
        binding.make.text = viewModel.selectedMake
        binding.model.text = viewModel.selectedModel
        binding.trim.text = viewModel.selectedTrim
        binding.buttonAddThisVehicle.setOnClickListener {
            BaseApplication.firebaseAnalytics.logEvent("vehicle_submit", null)
            viewModel.addSelectedVehicleToUser()
        }
        viewModel.dataLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.buttonAddThisVehicle.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
            }
        }
        // Observed on viewLifecycleOwner so the callback stops when the view is destroyed; a true
        // value ends the add-vehicle activity.
        viewModel.vehicleAdded.observe(viewLifecycleOwner) { vehicleAdded ->
            if (vehicleAdded) {
                requireActivity().finish()
            }
        }
    }
}
