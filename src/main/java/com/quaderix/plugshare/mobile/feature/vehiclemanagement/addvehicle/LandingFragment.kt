/*
 * Offers the first choice of the add-vehicle flow: go on to picking make, model and trim, or skip
 * for now. Each button logs its own monitoring event before it navigates or finishes the host
 * activity.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.FragmentLandingBinding

internal class LandingFragment : Fragment() {

    // View binding
    private var _binding: FragmentLandingBinding? = null
    /**
     * Non-null only while the view exists, that is, from onCreateView until onDestroyView clears
     * it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLandingBinding.inflate(inflater, container, false)

        binding.buttonAddVehicle.setOnClickListener {
            Monitoring.track(AddVehicleButtonClickedEvent())
            // Uses the navigation graph action to move on to the make, model and trim step.
            findNavController().navigate(R.id.action_landingFragment_to_makeModelTrimFragment)
        }
        binding.buttonAddVehicleLater.setOnClickListener {
            Monitoring.track(AddVehicleLaterButtonClickedEvent())
            // Skipping closes the host activity without adding a vehicle.
            requireActivity().finish()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
