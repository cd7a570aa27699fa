/*
 * Shows the user's bookmarked locations in a paged list with swipe-to-remove, loading more rows
 * near the end of the list, and an empty view for signed-out users. While the fragment is started
 * it collects the view model's view state. It draws each new MainState once and sends one-off
 * events to the snackbar, toast or scroll handlers. A flag shared by the scroll listener and
 * updateList blocks further load-more calls from the time a state reports loading more until the
 * next list has been committed. setupRecyclerView must run before the first state is drawn,
 * because updateList writes to the adapter.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.bookmarks.BookmarkLocationTapped
import com.quaderix.plugshare.mobile.feature.bookmarks.R
import com.quaderix.plugshare.mobile.feature.bookmarks.UserSignedInFromBookmarksEvent
import com.quaderix.plugshare.mobile.feature.bookmarks.databinding.FragmentBookmarksRecentLocationsBinding
import com.quaderix.plugshare.mobile.feature.bookmarks.databinding.StubBookmarksEmptySignedOutBinding
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.LocationsListAdapter
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.mobile.framework.ui.recyclerview.SwipeDeleteItemTouchHelperCallback
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookmarksFragment : Fragment() {

    private var binding: FragmentBookmarksRecentLocationsBinding by autoCleared()
    private lateinit var locationsListAdapter: LocationsListAdapter
    private val locationDetailFeatureNavigation: LocationDetailFeatureNavigation by inject()
    private val userRegistrationFeatureNavigation: UserRegistrationFeatureNavigation by inject()
    /**
     * The last state drawn on this view; null means nothing has been drawn yet, so the next state
     * is always drawn in full.
     */
    private var currentState: MainState? = null

    /**
     * Turned off while a load-more is in flight and turned back on after a submitted list is
     * committed, so repeated scroll callbacks near the end do not request more pages.
     */
    private var isRecyclerViewScrollListenerEnabled = true

    @VisibleForTesting
    internal val viewModel: BookmarksViewModel by viewModel<BookmarksViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the returned root is not attached here.
        binding = FragmentBookmarksRecentLocationsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Called on every return to the started state, not only the first.
        viewModel.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view starts without the old stub and redraws the whole state.
        emptySignedOutViewRoot = null
        currentState = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before observeState so the adapter exists when the first state reaches updateList.
        setupRecyclerView()
        observeState()
    }

    @VisibleForTesting
    internal fun handleScrollToPosition(event: Event.ScrollToPosition) {
        binding.recyclerView.smoothScrollToPosition(event.position)
    }

    @VisibleForTesting
    internal fun handleShowSnackBar(event: Event.ShowSnackBar) {
        val snackbar = Snackbar.make(binding.root, event.config.message, event.config.length)

        event.config.action?.let { snackBarAction ->
            snackbar.setAction(snackBarAction.label) { snackBarAction.onClick() }
        }

        event.config.callback?.let { snackbarCallback ->
            snackbar.addCallback(snackbarCallback)
        }

        snackbar.show()
    }

    @VisibleForTesting
    internal fun handleShowToast(event: Event.ShowToast) {
        Toast.makeText(requireContext(), event.message, event.duration).show()
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return; a state delivered
            // again after restart is skipped by the equality check in updateView.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)

                    viewState.events.handle { event ->
                        when (event) {
                            is Event.ShowSnackBar -> handleShowSnackBar(event)
                            is Event.ShowToast -> handleShowToast(event)
                            is Event.ScrollToPosition -> handleScrollToPosition(event)
                        }
                    }
                }
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is created on the first read for
     * each view and kept until that view is destroyed.
     */
    private var emptySignedOutViewRoot: ScrollView? = null

    /**
     * On first read per view, inflates the stub, sets the icon and texts, and wires the button to
     * open the gated login for the bookmarks placement and track the sign-in event; later reads
     * return the cached root.
     */
    private val emptySignedOutView: ScrollView get() = emptySignedOutViewRoot ?: run {
        val emptySignedOutViewBinding =
            StubBookmarksEmptySignedOutBinding.bind(binding.emptySignedOutStub.inflate())

        emptySignedOutViewBinding.let {
            it.iconHeadline.setImageResource(com.quaderix.plugshare.core.app.R.drawable.ic_baseline_bookmark_24)
            it.headline.setText(R.string.empty_view_bookmarks_headline)
            it.body.setText(R.string.empty_view_bookmarks_body)
            it.signUpSignInButton.setOnClickListener {
                startActivity(
                    userRegistrationFeatureNavigation.getGatedLoginIntent(
                        requireContext(),
                        AccountRegistration.RegisterPlacement.BOOKMARKS
                    )
                )
                Monitoring.track(UserSignedInFromBookmarksEvent())
            }
        }

        emptySignedOutViewBinding.root.also { emptySignedOutViewRoot = it }
    }

    @VisibleForTesting
    internal fun updateView(currentState: MainState) {
        // Skips equal states so a state delivered again does not resubmit the list or touch the
        // views.
        if (this.currentState == currentState) return
        binding.progressBarContainer.isVisible = currentState.isLoading
        updateList(currentState)
        // Reading emptySignedOutView here inflates the stub on the first render even when the
        // empty state is hidden.
        emptySignedOutView.isVisible = currentState.emptyState.isVisible
        if (currentState.emptyState.isVisible) {
            // Looked up through the inflated root because the stub binding is not kept.
            val button =
                emptySignedOutView.findViewById<View>(R.id.sign_up_sign_in_button)
            button.isVisible = currentState.emptyState.isSignInButtonVisible
        }

        // Stored only after updateList, which compares the new list against the previous state's
        // list.
        this.currentState = currentState
    }

    private fun setupRecyclerView() {
        // The tapped item is passed to the location details screen, and then the tap is tracked.
        locationsListAdapter = LocationsListAdapter({
            locationDetailFeatureNavigation.startLocationDetails(
                requireContext(),
                it
            )
            Monitoring.track(BookmarkLocationTapped())
        })

        binding.recyclerView.also {
            it.adapter = locationsListAdapter
            it.addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))

            // Add a scroll listener to detect when the user reaches the end of the list.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(scrollingRecyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(scrollingRecyclerView, dx, dy)

                    // The cast throws ClassCastException if the list uses any other layout
                    // manager.
                    val linearLayoutManager =
                        scrollingRecyclerView.layoutManager as LinearLayoutManager

                    val visibleItemCount = linearLayoutManager.childCount
                    val totalItemCount = linearLayoutManager.itemCount
                    val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

                    // Load more data when the user scrolls to the bottom of the list
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount - LOAD_MORE_THRESHOLD
                        && firstVisibleItem >= 0
                        && isRecyclerViewScrollListenerEnabled
                    ) {
                        viewModel.loadMore()
                    }
                }
            })
        }

        object :
            SwipeDeleteItemTouchHelperCallback(
                requireContext()
            ) {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only location rows can be swiped, in either direction; every other row gets no
                // swipe or drag flags.
                if (viewHolder is LocationsListAdapter.ViewHolder.LocationViewHolder) {
                    val swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    return makeMovementFlags(0, swipeFlags)
                }
                return makeMovementFlags(0, 0)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The adapter position is handed to the view model, which carries out the removal.
                val position = viewHolder.bindingAdapterPosition
                viewModel.initiateRemoveBookmark(position)
            }
        }.also {
            // Attaching the helper is what turns the callback's swipe handling on for the list.
            ItemTouchHelper(it).attachToRecyclerView(binding.recyclerView)
        }
    }

    private fun updateList(state: MainState) {
        locationsListAdapter.colorBlindModeEnabled = state.isColorBlindModeEnabled
        // Pushed on every render so the adapter follows the current loading-more value.
        locationsListAdapter.setLoading(state.isLoadingMore)

        // Only turns the flag off; turning it back on happens in the submitList commit callback.
        if (state.isLoadingMore) {
            isRecyclerViewScrollListenerEnabled = false
        }

        // On the first render currentState is null, so the list is always submitted; after that,
        // an unchanged list is not submitted again.
        if (currentState?.listItems != state.listItems) {
            locationsListAdapter.submitList(state.listItems) {
                // Will return the scroll listener to its initial state so the list can be updated
                // when the user scrolls to the end of the Recycler View
                isRecyclerViewScrollListenerEnabled = true
            }
        }
    }

    companion object {

        /**
         * How many rows before the end of the list scrolling must reach to trigger loading more.
         */
        private const val LOAD_MORE_THRESHOLD = 3
    }
}
