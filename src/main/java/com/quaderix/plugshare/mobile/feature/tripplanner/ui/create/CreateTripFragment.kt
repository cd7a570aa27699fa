/*
 * Shows the trip creation screen as Compose content inside a fragment and turns each navigation
 * request from CreateTripRoute into an Android action. Sign-in and vehicle screens open as
 * separate activities through injected navigation helpers. Leaving goes through the host
 * activity's back dispatcher. A created trip's id is handed to TripPlannerActivity so it can show
 * that trip's overview.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.mobile.designsystem.theme.AppTheme
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripPlannerActivity
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation
import org.koin.android.ext.android.inject

/**
 * A [Fragment] for creating a new trip.
 */
class CreateTripFragment : Fragment() {
    /**
     * Koin resolves these lazily on first access, which happens only when one of the navigation
     * callbacks below runs.
     */
    private val userRegistrationFeatureNavigation: UserRegistrationFeatureNavigation by inject()
    private val vehicleManagementFeatureNavigation: VehicleManagementFeatureNavigation by inject()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code, so no layout is inflated and the container argument is not
        // used.
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when that view is destroyed even while the fragment itself stays on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // onExit in TripPlannerActivity reaches its back callback, which finishes the
                    // activity because this fragment is a root screen there. onTripCreated casts
                    // the host, so any other hosting activity makes that cast throw.
                    CreateTripRoute(
                        onExit = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                        onNavigateToSignIn = {
                            val intent = userRegistrationFeatureNavigation.getGatedLoginIntent(
                                requireContext(),
                                placement = AccountRegistration.RegisterPlacement.VEHICLES
                            )
                            startActivity(intent)
                        },
                        onNavigateToVehiclePicker = {
                            val intent = vehicleManagementFeatureNavigation.getVehiclePickerActivityIntent(requireContext())
                            startActivity(intent)
                        },
                        onNavigateToVehicleList = {
                            val intent = vehicleManagementFeatureNavigation.getUserVehicleListActivityIntent(requireContext())
                            startActivity(intent)
                        },
                        onTripCreated = { tripId ->
                            // The overview takes this fragment's place in the activity.
                            (requireActivity() as TripPlannerActivity).showTripOverview(tripId)
                        }
                    )
                }
            }
        }
    }
}
