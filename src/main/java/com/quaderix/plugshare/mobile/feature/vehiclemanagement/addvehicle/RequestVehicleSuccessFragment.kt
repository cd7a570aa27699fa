/*
 * Shows a success layout inflated through an auto-cleared view binding, whose continue button
 * closes the hosting activity.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.FragmentRequestVehicleSuccessBinding

class RequestVehicleSuccessFragment : Fragment() {

    private var binding: FragmentRequestVehicleSuccessBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentRequestVehicleSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.continueButton.setOnClickListener {
            // This finishes the whole activity, not just this fragment, so the flow ends in one
            // tap.
            requireActivity().finish()
        }
    }

}
