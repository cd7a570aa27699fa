/*
 * Shows the user's recently viewed locations in a RecyclerView fed by LiveData from
 * RecentLocationsViewModel, with a progress overlay, a network error toast and an empty view. In
 * onStart, a signed-in user triggers a load; the result reaches the recentLocations observer,
 * which submits the list and then calls checkEmptyState. A signed-out user skips the load and goes
 * straight to checkEmptyState. The empty view is a ViewStub inflated lazily and cached until
 * onDestroyView. The adapter must be created in onViewCreated before the observers are registered
 * and before onStart, because both paths read it.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.ui.recentlyviewed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.bookmarks.R
import com.quaderix.plugshare.mobile.feature.bookmarks.RecentlyViewedLocationTapped
import com.quaderix.plugshare.mobile.feature.bookmarks.UserSignedInFromRecentLocationsEvent
import com.quaderix.plugshare.mobile.feature.bookmarks.databinding.FragmentBookmarksRecentLocationsBinding
import com.quaderix.plugshare.mobile.feature.bookmarks.databinding.StubBookmarksEmptySignedOutBinding
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.LocationsListAdapter
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment for the Recently Viewed Locations Screen.
 */
class RecentLocationsFragment : Fragment() {

    private val cognitoUserController by inject<CognitoUserController>()
    private val viewModel: RecentLocationsViewModel by viewModel()

    private var binding by autoCleared<FragmentBookmarksRecentLocationsBinding>()

    private val locationDetailFeatureNavigation by inject<LocationDetailFeatureNavigation>()
    private val userRegistrationFeatureNavigation by inject<UserRegistrationFeatureNavigation>()

    /**
     * Assigned in onViewCreated; checkEmptyState and every observer read it, so any call before
     * that would throw UninitializedPropertyAccessException.
     */
    private lateinit var locationsListAdapter: LocationsListAdapter

    /**
     * A ViewStub can be inflated only once, so it is inflated on first use for each view and later
     * calls reuse the same root.
     */
    private var emptySignedOutViewRoot: ScrollView? = null

    /**
     * The first read inflates the stub, sets its texts and click handler, and stores the root;
     * later reads return the stored root, so this setup runs once per view.
     */
    private val emptySignedOutView: ScrollView
        get() = emptySignedOutViewRoot ?: binding.emptySignedOutStub.inflate()
            .let(StubBookmarksEmptySignedOutBinding::bind)
            .apply {
                with(iconHeadline) { isGone = true }
                with(headline) { setText(R.string.empty_view_recently_locations_headline) }
                with(body) { setText(R.string.empty_view_recently_locations_body) }
                with(signUpSignInButton) {
                    setOnClickListener {
                        // Opens the gated login screen first, then records the sign-in event for
                        // analytics.
                        startActivity(userRegistrationFeatureNavigation.getGatedLoginIntent(requireContext()))
                        Monitoring.track(UserSignedInFromRecentLocationsEvent())
                    }
                }
            }
            .root
            .also { emptySignedOutViewRoot = it }

    /**
     * Three outcomes: signed out shows the empty view with the button, signed in with zero items
     * shows it without the button, and signed in with items hides it.
     */
    private fun checkEmptyState() {
        // Users who are not signed in see the empty stub with the sign up button.
        if (!cognitoUserController.isSignedIn) {
            emptySignedOutView.isVisible = true
            // Turning the button visible again matters: a previous signed-in, empty pass may have
            // left it invisible on this same cached root.
            emptySignedOutView.findViewById<Button>(R.id.sign_up_sign_in_button).isVisible = true
        } else {
            // Handle users with no recent locations yet, make the empty stub visible without
            // the sign up button.
            if (locationsListAdapter.itemCount == 0) {
                emptySignedOutView.isVisible = true
                // INVISIBLE rather than GONE, so the button keeps its space in the layout while
                // hidden.
                emptySignedOutView.findViewById<Button>(R.id.sign_up_sign_in_button).isInvisible = true
            } else {
                emptySignedOutView.isVisible = false
            }
        }
    }

    /**
     * Initialize observers on the [RecentLocationsViewModel] properties.
     */
    private fun initViewModelObservers() {
        // True shows the overlay; false sets it to GONE, so it takes no space.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.progressBarContainer.isVisible = true
            } else {
                binding.progressBarContainer.isGone = true
            }
        }
        // Each new list is submitted first and only then checked, so the empty state is judged
        // against the adapter's count.
        viewModel.recentLocations.observe(viewLifecycleOwner) { locations ->
            locationsListAdapter.submitList(locations)
            checkEmptyState()
        }
        // Only a true value shows a toast; false is ignored.
        viewModel.isDataLoadingError.observe(viewLifecycleOwner) { error ->
            if (error) {
                showNetworkErrorToast()
            }
        }
        viewModel.colorBlindModeEnabled.observe(viewLifecycleOwner) { enabled ->
            locationsListAdapter.colorBlindModeEnabled = enabled
        }
    }

    private fun onLocationTapped(locationId: Int) {
        locationDetailFeatureNavigation.startLocationDetails(requireContext(), locationId)
        Monitoring.track(RecentlyViewedLocationTapped())
    }

    private fun showNetworkErrorToast() {
        Toast.makeText(
            requireContext(),
            com.quaderix.plugshare.core.app.R.string.general_error_network_request,
            Toast.LENGTH_SHORT,
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container, because the fragment framework adds the returned root
        // itself.
        binding = FragmentBookmarksRecentLocationsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached root makes the next view inflate its own stub instead of reusing a
        // root from a view that no longer exists.
        emptySignedOutViewRoot = null
    }

    override fun onStart() {
        super.onStart()
        // A signed-in user gets the empty state later, from the recentLocations observer, once
        // loading finishes.
        if (cognitoUserController.isSignedIn) {
            viewModel.loadRecentLocations()
        } else {
            checkEmptyState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        locationsListAdapter = LocationsListAdapter { index -> onLocationTapped(index) }

        with(binding.recyclerView) {
            adapter = locationsListAdapter

            // Draws a divider between rows of the vertical list.
            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            addItemDecoration(dividerItemDecoration)
        }

        // Registered after the adapter is attached, since the callbacks write to
        // locationsListAdapter.
        initViewModelObservers()
    }
}
