/*
 * Shows the user's recently viewed locations in a list, or a shared empty view that either invites
 * sign-in or says the list is empty. onStart asks the view model to load only when the user is
 * signed in; otherwise it goes straight to the empty-state check. Observers set up in
 * onViewCreated feed the adapter and re-run that check after each list emission. A successful
 * sign-in result pushes the current user into the view model. The binding and the cached empty
 * view exist only between onCreateView and onDestroyView.
 */
package com.quaderix.plugshare.ui.bookmarks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.app.BaseApplication
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.databinding.FragmentBookmarksRecentLocationsBinding
import com.quaderix.plugshare.databinding.StubBookmarksEmptySignedOutBinding
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity

class RecentLocationsFragment : Fragment() {

    private val viewModel: RecentLocationsViewModel by viewModels {
        RecentLocationsViewModel.factory
    }

    private var _binding: FragmentBookmarksRecentLocationsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!
    private lateinit var locationsListAdapter: LocationsListAdapter
    /**
     * The stub is inflated on first access for each view, and the same view serves both the signed-out and
     * the signed-in empty states.
     */
    private var _emptySignedOutView: ScrollView? = null
    /**
     * The result is cached in _emptySignedOutView because a ViewStub can be inflated only once.
     * The first access sets the recent-locations texts, hides the icon headline, and wires the
     * button.
     */
    private val emptySignedOutView: ScrollView get() = _emptySignedOutView ?: run {
        val stub = binding.emptySignedOutStub
        val stubBinding = StubBookmarksEmptySignedOutBinding.bind(stub.inflate())
        stubBinding.iconHeadline.visibility = View.GONE
        stubBinding.headline.setText(R.string.empty_view_recently_locations_headline)
        stubBinding.body.setText(R.string.empty_view_recently_locations_body)

        stubBinding.signUpSignInButton.setOnClickListener {
            val intent = SignInSignUpActivity.newGatedIntent(requireContext())
            startLoginSignUpResult.launch(intent)
            BaseApplication.firebaseAnalytics.logEvent("bookmark_createaccount_recent", null)
        }
        stubBinding.root.also { _emptySignedOutView = it }
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires.
     */
    private val startLoginSignUpResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK refreshes the user, so a cancelled sign-in leaves the view model
                // unchanged.
                viewModel.user = BaseApplication.cognitoUserController.getUser()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookmarksRecentLocationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the binding so the next view hierarchy inflates its own stub
        // instead of reusing a view from the destroyed one.
        _emptySignedOutView = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        if (BaseApplication.cognitoUserController.isSignedIn()) {
            // When signed in, the empty check is deferred to the recentLocations observer, which
            // runs it after the list arrives.
            viewModel.loadRecentLocations()
        } else {
            checkEmptyState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tap opens the location's detail screen with the id passed as an Int extra, then
        // records the tap with Monitoring.
        locationsListAdapter = LocationsListAdapter { locationId ->
            // Create intent to launch LocationDetailActivity
            val intent = Intent(requireContext(), LocationDetailActivity::class.java)
            intent.putExtra("KEY_PS_LOCATION_ID", locationId.toInt())
            startActivity(intent)

            Monitoring.track(RecentlyViewedLocationTapped())

        }

        binding.recyclerView.apply {
            adapter = locationsListAdapter
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
        }

        // Must come after the adapter is assigned, because the observers read the lateinit
        // locationsListAdapter.
        initViewModelObservers()
    }

    /**
     * There are three outcomes. Signed out shows the empty view with the button. Signed in with
     * zero items shows it with the button INVISIBLE. Signed in with one or more items hides the
     * view with GONE.
     */
    private fun checkEmptyState() {
        if (!BaseApplication.cognitoUserController.isSignedIn()) {
            // If not logged in
            emptySignedOutView.visibility = View.VISIBLE

            emptySignedOutView.findViewById<Button>(R.id.sign_up_sign_in_button)
                .visibility = View.VISIBLE

        } else {
            // If logged in, check the adapter list
            if (locationsListAdapter.itemCount == 0) {
                emptySignedOutView.visibility = View.VISIBLE

                // INVISIBLE rather than GONE keeps the button's space in the layout.
                emptySignedOutView.findViewById<Button>(R.id.sign_up_sign_in_button)
                    .visibility = View.INVISIBLE
            } else {
                emptySignedOutView.visibility = View.GONE
            }
        }
    }

    private fun initViewModelObservers() {
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.progressBarContainer.visibility = View.VISIBLE
            } else {
                binding.progressBarContainer.visibility = View.GONE
            }
        }

        viewModel.recentLocations.observe(viewLifecycleOwner) { list ->
            locationsListAdapter.submitList(list)
            // Runs after every emission, so the view switches when the list goes from empty to
            // non-empty or back.
            checkEmptyState() // Check for the list to be empty
        }

        viewModel.isDataLoadingError.observe(viewLifecycleOwner) { isError ->
            if (isError) {
                // Only a true value shows the toast; false does nothing.
                showNetworkErrorToast()
            }
        }

        // Passes the view model's setting to the adapter for how it draws items.
        viewModel.colorBlindModeEnabled.observe(viewLifecycleOwner) { isEnabled ->
            locationsListAdapter.colorBlindModeEnabled = isEnabled
        }
    }

    private fun showNetworkErrorToast() {
        Toast.makeText(
            requireContext(),
            com.quaderix.plugshare.core.app.R.string.general_error_network_request,
            Toast.LENGTH_SHORT
        ).show()
    }
}
