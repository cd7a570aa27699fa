/*
 * Shows the signed-in user's bookmarked locations in a list, with swipe-to-delete and an undo
 * snackbar, and a placeholder when the user is signed out or has no bookmarks. onViewCreated
 * builds the adapter, attaches swipe handling and subscribes to the view model's LiveData, and
 * onStart either loads bookmarks or shows the placeholder. Deleting takes two steps: a swipe calls
 * removeBookmarkInitiate, the recentlyRemovedBookmark observer shows a snackbar, and
 * removeBookmarkConfirmed runs only if that snackbar closes without its undo action. The binding
 * and the placeholder view exist only while a view exists, and onDestroyView clears both.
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.app.BaseApplication
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.databinding.FragmentBookmarksRecentLocationsBinding
import com.quaderix.plugshare.databinding.StubBookmarksEmptySignedOutBinding
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity
import com.quaderix.plugshare.ui.common.SwipeDeleteItemTouchHelperCallback

class BookmarksFragment : Fragment() {
    /**
     * The view model is built by its own factory and is scoped to the fragment, so it outlives
     * each view and keeps its state across view recreation.
     */
    private val viewModel: BookmarksViewModel by viewModels { BookmarksViewModel.factory }
    private var _binding: FragmentBookmarksRecentLocationsBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, and any read outside that window
     * throws.
     */
    private val binding
        get() = _binding!!
    /**
     * This is set in onViewCreated, and checkEmptyState reads its item count in the signed-in
     * branches.
     */
    private lateinit var locationsListAdapter: LocationsListAdapter
    /**
     * A view stub can be inflated only once, so the first call after each view creation inflates
     * and binds it and later calls reuse that view.
     */
    private var _emptySignedOutView: ScrollView? = null
    private val emptySignedOutView: ScrollView
        get() = _emptySignedOutView ?: run {
        val binding = StubBookmarksEmptySignedOutBinding
            .bind(binding.emptySignedOutStub.inflate())
        binding.iconHeadline.setImageResource(com.quaderix.plugshare.core.app.R.drawable.ic_baseline_bookmark_24)
        binding.headline.setText(R.string.empty_view_bookmarks_headline)
        binding.body.setText(R.string.empty_view_bookmarks_body)
        // The button starts the gated sign-in flow through the launcher registered below, so the
        // result comes back to startLoginSignUpResult.
        binding.signUpSignInButton.setOnClickListener {
            val intent = SignInSignUpActivity.newGatedIntent(
                requireContext(),
                AccountRegistration.RegisterPlacement.BOOKMARKS
            )
            startLoginSignUpResult.launch(intent)
            BaseApplication.firebaseAnalytics.logEvent("bookmark_createaccount_bookmark", null)
        }
        binding.root
    }.also { _emptySignedOutView = it }

    /**
     * This is registered while the fragment is constructed, as the activity result API requires.
     * On RESULT_OK the current user is handed to the view model, and any other result code is
     * ignored.
     */
    private val startLoginSignUpResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.setUser(BaseApplication.cognitoUserController.user)
            }
        }

    /**
     * There are three outcomes. A signed-out user sees the placeholder with its button. A
     * signed-in user with zero items sees it without the button. Otherwise it is hidden. Every
     * branch goes through the getter, so the first call always inflates the stub.
     */
    private fun checkEmptyState() {
        if (!BaseApplication.cognitoUserController.isSignedIn()) {
            emptySignedOutView.isVisible = true
            emptySignedOutView.findViewById<Button>(R.id.sign_up_sign_in_button).isVisible = true
        } else if (locationsListAdapter.itemCount == 0) {
            emptySignedOutView.isVisible = true
            // INVISIBLE rather than GONE hides the button but keeps its space in the layout.
            emptySignedOutView.findViewById<Button>(R.id.sign_up_sign_in_button).visibility = View.INVISIBLE
        } else {
            emptySignedOutView.isVisible = false
        }
    }

    private fun initViewModelObservers() {
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBarContainer.isVisible = isLoading
        }
        viewModel.bookmarks.observe(viewLifecycleOwner) { newListOfLocations ->
            locationsListAdapter.submitList(newListOfLocations) {
                if (_binding != null) checkEmptyState()
            }
        }
        viewModel.recentlyRemovedBookmark.observe(viewLifecycleOwner) { deletedBookmark ->
            Snackbar.make(
                binding.root,
                com.quaderix.plugshare.mobile.framework.ui.R.string.general_deleted,
                Snackbar.LENGTH_SHORT
            ).setAction(com.quaderix.plugshare.mobile.framework.ui.R.string.general_undo) {
                viewModel.restoreBookmark(deletedBookmark)
                // The restored row is announced at the index the view model holds in
                // recentlyRemovedBookmarkPosition.
                locationsListAdapter.notifyItemInserted(viewModel.recentlyRemovedBookmarkPosition)
                if (viewModel.recentlyRemovedBookmarkPosition == 0
                    || viewModel.recentlyRemovedBookmarkPosition == locationsListAdapter.itemCount - 1
                ) {
                    // Bring a restored first or last item into view.
                    binding.recyclerView.scrollToPosition(viewModel.recentlyRemovedBookmarkPosition)
                }
            }
                .addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        // DISMISS_EVENT_ACTION means the user tapped undo. Any other dismissal,
                        // such as a timeout, a swipe or being replaced by another snackbar,
                        // confirms the deletion.
                        if (event != DISMISS_EVENT_ACTION) {
                            viewModel.removeBookmarkConfirmed(deletedBookmark)
                        }
                    }
                })
                .show()
        }
        viewModel.bookmarkRemovedInLdv.observe(viewLifecycleOwner) { bookmarkRemovedInLdv ->
            if (bookmarkRemovedInLdv) {
                // This rebinds the whole list when the view model reports a bookmark removed from
                // the location detail screen.
                locationsListAdapter.notifyDataSetChanged()
            }
        }
        viewModel.isDataLoadingError.observe(viewLifecycleOwner) { isDataLoadingError ->
            if (isDataLoadingError) {
                showNetworkErrorToast()
            }
        }
        // Failures while removing a bookmark show the same network toast as load failures.
        viewModel.isRemoveBookmarkError.observe(viewLifecycleOwner) { isDataLoadingError ->
            if (isDataLoadingError) {
                showNetworkErrorToast()
            }
        }
        viewModel.colorBlindModeEnabled.observe(viewLifecycleOwner) { enabled ->
            locationsListAdapter.colorBlindModeEnabled = enabled
        }
    }

    private fun showNetworkErrorToast() {
        Toast.makeText(
            requireContext(),
            com.quaderix.plugshare.core.app.R.string.general_error_network_request,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This uses the fragment's own layoutInflater and passes no container, so the view is not
        // attached here.
        _binding = FragmentBookmarksRecentLocationsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clearing this makes the next view creation inflate its own new stub instead of reusing a
        // view from the destroyed hierarchy.
        _emptySignedOutView = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to this screen, for example back from sign-in or a detail
        // page, so bookmarks reload each time. For signed-in users, the empty state is settled
        // later in the submitList callback.
        if (BaseApplication.cognitoUserController.isSignedIn()) {
            viewModel.loadBookmarks()
        } else {
            checkEmptyState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap passes the location id to the detail activity under the KEY_PS_LOCATION_ID extra
        // and records a tracking event.
        locationsListAdapter = LocationsListAdapter { psLocationId ->
            // Launch details activity
            val intent = Intent(requireContext(), LocationDetailActivity::class.java).apply {
                putExtra(
                    "KEY_PS_LOCATION_ID",
                    psLocationId
                )
            }
            startActivity(intent)
            Monitoring.track(BookmarkLocationTapped())
        }

        // Set adapter and add item divider
        binding.recyclerView.apply {
            adapter = locationsListAdapter
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        // Setup swipe-to-delete
        val itemTouchHelper = ItemTouchHelper(
            object : SwipeDeleteItemTouchHelperCallback(requireContext()) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The view model is told first, then the adapter animates the removal at the
                    // same index.
                    val deletePosition = viewHolder.bindingAdapterPosition
                    viewModel.removeBookmarkInitiate(deletePosition)
                    locationsListAdapter.notifyItemRemoved(deletePosition)
                }
            },
        )
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // Observers are registered last because their callbacks use locationsListAdapter, which
        // must already be set.
        initViewModelObservers()
    }
}
