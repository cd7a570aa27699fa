/*
 * Entry screen of the add-vehicle flow, offering three choices, each logged to analytics first.
 * Adding a vehicle navigates to the make/model/trim screen through a navigation action. Choosing
 * later finishes the activity. Reporting a missing vehicle opens an email app with a prefilled
 * request.
 */
package com.quaderix.plugshare.vehiclemanagement.addvehicle

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.brarator.plugshare.common.BaseApplication
import com.quaderix.plugshare.vehiclemanagement.R
import com.quaderix.plugshare.vehiclemanagement.databinding.FragmentLandingBinding

class LandingFragment : Fragment() {
    private var _binding: FragmentLandingBinding? = null

    private val binding: FragmentLandingBinding
        get() = _binding!!

    /**
     * Builds an ACTION_SEND intent carrying recipient, subject and a template body asking for
     * year, make, model, trim and region. A mailto: ACTION_SENDTO selector narrows the apps that
     * can take it.
     */
    private fun composeMissingVehicleEmail() {
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        selectorIntent.data = Uri.parse("mailto:")

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("info@company.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Can't find my vehicle")
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Please share the following so we can update our systems.\n\nVehicle Information (year, make, model, trim):\n\nYour country / region:\n\nAdditional details: "
        )
        // Limit the chooser to apps that handle mailto: links
        emailIntent.selector = selectorIntent

        // The chooser is given a null title, so the system supplies its default one.
        startActivity(Intent.createChooser(emailIntent, null))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLandingBinding.inflate(inflater, container, false)

        // Listeners are set in onCreateView right after inflation, since binding is only valid
        // from here until onDestroyView.
        binding.buttonAddVehicle.setOnClickListener {
            BaseApplication.firebaseAnalytics.logEvent("vehicle_start_landing", null)
            findNavController().navigate(R.id.action_landingFragment_to_makeModelTrimFragment)
        }

        binding.buttonAddVehicleLater.setOnClickListener {
            BaseApplication.firebaseAnalytics.logEvent("vehicle_later", null)
            // Finishing the activity leaves the whole add-vehicle flow rather than just this
            // fragment.
            requireActivity().finish()
        }

        binding.buttonVehicleNotFound.setOnClickListener {
            BaseApplication.firebaseAnalytics.logEvent("vehicle_cantfind", null)
            composeMissingVehicleEmail()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding does not outlive the fragment's view.
        _binding = null
    }
}
