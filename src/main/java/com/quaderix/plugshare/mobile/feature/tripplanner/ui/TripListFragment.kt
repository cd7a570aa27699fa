package com.quaderix.plugshare.mobile.feature.tripplanner.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import com.brarator.adprovider.AdProvider
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.databinding.FragmentTripListBinding
import com.quaderix.plugshare.mobile.framework.ui.showSnackbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Trips tab: the user's trips with a top ad; a tap opens the trip's overview.
 */
class TripListFragment : Fragment() {

    private val viewModel: TripListViewModel by viewModel<TripListViewModelImpl>()

    private val adProvider: AdProvider by inject()

    private var binding: FragmentTripListBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTripListBinding.inflate(inflater, container, false)
        binding.toolbar.setTitle(R.string.title_trips)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = TripListAdapter { trip -> viewModel.onTripClicked(trip.id) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        binding.tripListAdBanner.adProvider = adProvider
        binding.tripListAdBanner.setCloseButtonOnClickListener { viewModel.closeAd() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewState.collect { state ->
                        binding.progressSpinner.visibility = if (state.mainState.isLoading) View.VISIBLE else View.GONE
                        binding.emptyView.visibility = if (state.mainState.isEmpty) View.VISIBLE else View.GONE
                        adapter.submitList(state.mainState.trips)
                        state.events.handle { event ->
                            when (event) {
                                is Event.ShowSnackBarEvent -> requireActivity().showSnackbar(binding.root, event.config)
                                is Event.NavigateToTripOverviewEvent ->
                                    startActivity(TripPlannerActivity.viewTripIntent(requireContext(), event.tripId))
                            }
                        }
                    }
                }
                launch {
                    // No targeting (ad-free or closed) hides the banner.
                    viewModel.adTargetingMap.collect { targeting ->
                        if (targeting == null) binding.tripListAdBanner.hide() else binding.tripListAdBanner.show()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.loadTrips()
    }

    override fun onDestroyView() {
        // The auto-cleared binding is already gone here, so the banner is bound again from the view;
        // its ad is destroyed with the view so it stops loading and refreshing.
        FragmentTripListBinding.bind(requireView()).tripListAdBanner.cleanupAds()
        super.onDestroyView()
    }
}
