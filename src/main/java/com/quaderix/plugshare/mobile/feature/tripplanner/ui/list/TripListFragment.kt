package com.quaderix.plugshare.mobile.feature.tripplanner.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.quaderix.plugshare.mobile.designsystem.theme.AppTheme
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripListViewModel
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripListViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripPlannerActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Trips tab in Compose (debug flag isComposeTripListEnabled): the same list as the view-based
 * fragment, with a button that starts a new trip.
 */
class TripListFragment : Fragment() {

    private val viewModel: TripListViewModel by viewModel<TripListViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    TripListRoute(
                        viewModel = viewModel,
                        onNavigateToTrip = { tripId ->
                            startActivity(TripPlannerActivity.viewTripIntent(requireContext(), tripId))
                        },
                        onNavigateToCreateTrip = { TripPlannerActivity.startCreateTrip(requireContext()) },
                    )
                }
            }
        }

    override fun onStart() {
        super.onStart()
        viewModel.loadTrips()
    }
}
