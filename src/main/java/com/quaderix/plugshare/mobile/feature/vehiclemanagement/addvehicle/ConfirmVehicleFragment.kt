/*
 * Shows the make, model and trim chosen on earlier screens and lets the user add that vehicle. It
 * shares the activity-scoped VehiclePickerViewModel, so the selections made before this screen are
 * visible here. It reads them once when the view is created, then observes loading and added
 * state, and a successful add finishes the whole activity.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.FragmentConfirmVehicleBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class ConfirmVehicleFragment : Fragment() {

    // View binding
    private var _binding: FragmentConfirmVehicleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel by activityViewModel<VehiclePickerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentConfirmVehicleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Tracked in onStart, so the event fires again each time the fragment comes back to the
        // foreground, not only once.
        viewModel.trackConfirmVehicleScreenShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.make.text = viewModel.selectedMake
        binding.model.text = viewModel.selectedModel
        binding.trim.text = viewModel.selectedTrim
        binding.buttonAddThisVehicle.setOnClickListener {
            viewModel.addSelectedVehicleToUser()
            viewModel.trackAddVehicleClicked()
        }

        // Observing with viewLifecycleOwner ties these observers to the view, so they stop before
        // _binding is set to null.
        viewModel.dataLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // The add button is hidden while loading and shown again when loading ends.
                binding.buttonAddThisVehicle.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
                binding.buttonAddThisVehicle.visibility = View.VISIBLE
            }
        }

        viewModel.vehicleAdded.observe(viewLifecycleOwner) { vehicleAdded ->
            if (vehicleAdded) {
                // Finishing the activity ends the whole add flow, not just this screen.
                requireActivity().finish()
            }
        }
    }
}
