/*
 * Shows the signed-in user's bookmarks as a paged list and lets the user remove an entry with an
 * undo option. start first restores any list kept in SavedStateHandle, then either shows a sign-in
 * empty state or loads the first page; loadMore appends further pages using the last item's id as
 * the cursor. Every MainState change goes through updateMainState, which applies a reducer with
 * compare-and-set, and most changes are also written to SavedViewModelState under one key so the
 * list survives process recreation. A removal hides the item at once and enqueues
 * DeleteBookmarkWorker only when the snackbar closes without its undo action.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.SphericalUtil
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PSLocationHelper
import com.quaderix.plugshare.core.data.api.ApiException
import com.quaderix.plugshare.core.data.bookmarks.repository.BookmarkRepository
import com.quaderix.plugshare.core.data.bookmarks.worker.DeleteBookmarkWorker
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.model.Bookmark
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.feature.bookmarks.model.LocationListItem
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import com.quaderix.plugshare.mobile.framework.ui.snackbar.SnackBarAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class BookmarksViewModelImpl(
    private val userController: CognitoUserController,
    private val bookmarkRepository: BookmarkRepository,
    private val locationRepository: LocationDataSource,
    userPreferences: UserPreferences,
    private val workManager: WorkManager,
    private val stringProvider: StringProvider,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(), BookmarksViewModel {

    /**
     * Origin for the coordinates sent with each page request and for distanceMeters. It stays null
     * if the location lookup fails, and then items have no distance. It is also restored from
     * saved state.
     */
    private var lastUserCoordinate: GeoJsonCoordinate? = null
    /**
     * Holds only the latest removal, so a second removal before undo replaces it and undo then
     * restores only that second item.
     */
    private var recentlyRemovedBookmark: RemovedBookmarkInfo? = null

    /**
     * The colour-blind flag is read once, at construction, and is never refreshed here.
     */
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(
        ViewState(
            MainState(
                isColorBlindModeEnabled = userPreferences.getColorBlindModeEnabled()
            )
        )
    )

    override fun start() {
        // Restoring runs first so that a saved non-empty list counts as loaded and the isEmpty
        // check below skips the network fetch.
        restoreState()

        // When signed out, the empty state with a sign-in button is shown and saved, and nothing
        // is fetched.
        if (userController.isSignedIn().not()) {
            val emptyState = EmptyState(isVisible = true, isSignInButtonVisible = true)
            updateMainState {
                copy(emptyState = emptyState)
            }
            updateSavedViewModelState {
                copy(emptyState = emptyState)
            }
            return
        }

        val mainState = viewState.value.mainState

        // Loads only when no items are held, so calling start again after a load or a restore does
        // not refetch.
        if (mainState.listItems.isEmpty()) {
            loadInitialBookmarks()
        }
    }

    private fun restoreState() {
        // Returns early when nothing was saved. The key must match the one used by
        // updateSavedViewModelState.
        val savedState = savedStateHandle.get<SavedViewModelState>(
            "KEY_SAVED_VIEW_MODEL_STATE"
        ) ?: return

        // Keeps the same origin as the restored distances, so later pages are measured from the
        // same point.
        lastUserCoordinate = savedState.lastUserCoordinate
        updateMainState {
            copy(
                listItems = savedState.bookmarks,
                emptyState = savedState.emptyState,
                isLastPage = savedState.isLastPage
            )
        }
    }

    private fun loadInitialBookmarks() {
        updateMainState {
            copy(isLoading = true)
        }
        viewModelScope.launch {
            try {
                // A failed location lookup is logged and ignored, so the list still loads, only
                // without distances.
                try {
                    lastUserCoordinate = locationRepository.getLastLocation()
                } catch (e: Exception) {
                    Log.e(TAG, "loadInitialBookmarks: ", e)
                }

                val bookmarks = fetchBookmarks(null)

                // An empty first page shows the empty state without a sign-in button, because the
                // user is signed in.
                if (bookmarks.isEmpty()) {
                    val emptyState = EmptyState(isVisible = true, isSignInButtonVisible = false)
                    updateMainState { copy(emptyState = emptyState) }
                    updateSavedViewModelState {
                        copy(emptyState = emptyState)
                    }
                }

                updateMainState {
                    // Pages hold 20 items, so a shorter page means there is no next one. For
                    // example, 13 items sets isLastPage to true, while exactly 20 leaves it false
                    // and allows one more request, which may return nothing.
                    copy(listItems = bookmarks, isLoading = false, isLastPage = bookmarks.size < 20)
                }
                updateSavedViewModelState {
                    copy(
                        lastUserCoordinate = this@BookmarksViewModelImpl.lastUserCoordinate,
                        isLastPage = bookmarks.size < 20,
                        bookmarks = bookmarks,
                        emptyState = EmptyState()
                    )
                }
            } catch (error: ApiException) {
                // ApiException and any other exception end the same way: the spinner is cleared
                // and a network-error toast is queued with the same state change.
                Log.e(TAG, "fetchBookmarks: ", error)
                updateMainState(
                    event = Event.ShowToast(R.string.general_error_network_request, Toast.LENGTH_SHORT),
                    stateReducer = { copy(isLoading = false) }
                )
            } catch (error: Exception) {
                Log.e(TAG, "loadInitialBookmarks: ", error)
                updateMainState(
                    event = Event.ShowToast(R.string.general_error_network_request, Toast.LENGTH_SHORT),
                    stateReducer = { copy(isLoading = false) }
                )
            }
        }
    }

    override fun loadMore() {
        val mainState = viewState.value.mainState
        // Skips the call while a page is in flight or after the last page is reached.
        if (mainState.isLoadingMore || mainState.isLastPage) return

        // The cursor is the last item's bookmark id. With an empty list there is no cursor, so
        // nothing is requested.
        val lastBookmark = mainState.listItems.lastOrNull() ?: return
        viewModelScope.launch {
            updateMainState { copy(isLoadingMore = true) }
            try {
                val newBookmarks = fetchBookmarks(lastBookmark.id)
                val reachedLastPage = newBookmarks.size < 20
                // Appends to the list current when the fetch returns, not to the list read when
                // loadMore was called.
                val updatedList = viewState.value.mainState.listItems + newBookmarks

                updateMainState {
                    copy(
                        isLoadingMore = false,
                        listItems = updatedList,
                        isLastPage = reachedLastPage
                    )
                }
                updateSavedViewModelState { copy(bookmarks = updatedList, isLastPage = reachedLastPage) }
            } catch (error: ApiException) {
                // An ApiException clears isLoadingMore and queues a toast. The list and isLastPage
                // are left as they were, so a later loadMore retries from the same cursor.
                Log.e(TAG, "loadMore: ", error)
                updateMainState(
                    event = Event.ShowToast(R.string.general_error_network_request, Toast.LENGTH_SHORT),
                    stateReducer = { copy(isLoadingMore = false) }
                )
            }
        }
    }

    override fun initiateRemoveBookmark(removalIndex: Int) {
        val currentItems = viewState.value.mainState.listItems.toMutableList()
        // An index outside the current list is ignored without showing a snackbar.
        if (removalIndex !in 0 until currentItems.size) return

        // The item is removed from a copy, which is then shown and saved. The server delete is
        // deferred until the snackbar closes.
        val removedItem = currentItems.removeAt(removalIndex)
        val removedInfo = RemovedBookmarkInfo(removedItem, removalIndex)
        recentlyRemovedBookmark = removedInfo

        updateMainState(
            event = Event.ShowSnackBar(
                config = ShowSnackBarEventConfig(
                    message = stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_deleted),
                    action = SnackBarAction(
                        label = stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_undo),
                        onClick = {
                            undoLastBookmarkRemoval()
                        }
                    ),
                    length = Snackbar.LENGTH_SHORT,
                    callback = object : Snackbar.Callback() {
                        // Any dismissal other than pressing the action commits the delete, such as
                        // a timeout, a swipe or being replaced by another snackbar.
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            super.onDismissed(transientBottomBar, event)
                            if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                                // Uses the removedInfo captured for this snackbar, not
                                // recentlyRemovedBookmark, so each snackbar deletes its own item.
                                removeBookmarkConfirmed(removedInfo)
                            }
                        }
                    }
                )
            ),
            stateReducer = { this.copy(listItems = currentItems) }
        )
        updateSavedViewModelState { copy(bookmarks = currentItems) }
    }

    /** Deletes the bookmark this snackbar removed, whatever was removed after it. */
    private fun removeBookmarkConfirmed(removedInfo: RemovedBookmarkInfo) {
        // The worker receives both the location id and the bookmark id as integer input data.
        val workRequest = OneTimeWorkRequestBuilder<DeleteBookmarkWorker>()
            .setInputData(
                Data.Builder()
                    .putInt("LOCATION_ID", removedInfo.bookmark.locationId)
                    .putInt("BOOKMARK_ID", removedInfo.bookmark.id)
                    .build()
            )
            .build()

        workManager.enqueue(workRequest)

        // Observes the request for as long as viewModelScope lives. Any finished state other than
        // SUCCEEDED, such as FAILED or CANCELLED, queues a toast, and the item is not put back in
        // the list.
        viewModelScope.launch {
            workManager.getWorkInfoByIdFlow(workRequest.id).collect { info ->
                if (info?.state?.isFinished == true && info.state != WorkInfo.State.SUCCEEDED) {
                    viewState.addEvent(Event.ShowToast(R.string.general_error_network_request, Toast.LENGTH_SHORT))
                }
            }
        }
    }

    private fun undoLastBookmarkRemoval() {
        // Returns without change if there is nothing to undo, including after an earlier undo
        // cleared the field.
        val bookmarkToRestore = recentlyRemovedBookmark ?: return
        val toRestoreBookmark = bookmarkToRestore.bookmark
        val restorationIndex = bookmarkToRestore.position
        val listToRestore = viewState.value.mainState.listItems.toMutableList()
        // Reinserts the item at its old index in the current list. For example, an item removed at
        // index 3 from 10 items goes back to index 3 of the remaining 9.
        listToRestore.add(restorationIndex, toRestoreBookmark)
        // Cleared so that a repeated undo cannot insert the same item twice.
        recentlyRemovedBookmark = null
        updateMainState {
            copy(listItems = listToRestore)
        }
        updateSavedViewModelState {
            copy(bookmarks = listToRestore)
        }
        // Scrolls only when the item returns at the top or the bottom. For example, with a
        // restored list of 10, this applies to index 0 or 9.
        if (restorationIndex == 0 || restorationIndex == listToRestore.size - 1) {
            viewState.addEvent(Event.ScrollToPosition(restorationIndex))
        }
    }

    private fun updateMainState(
        event: Event? = null,
        stateReducer: MainState.() -> MainState
    ) {
        // Retries until the new state is applied atomically over the one it was built from
        while (true) {
            val prevState = viewState.value
            var newState = prevState
            val mainState = newState.mainState
            // If mainState is not a MainState, newState stays equal to prevState and the
            // compare-and-set simply writes it back.
            if (mainState is MainState) {
                newState = newState.update(mainState.run(stateReducer))
                event?.let {
                    // The event is attached to the same new state, so the state change and its
                    // event are published together in one set.
                    newState = newState.addEvent(viewState, it)
                }
            }
            // Fails if another update landed after prevState was read. The loop then reruns the
            // reducer on the newer state, so a reducer may run more than once and should only
            // build a copy.
            if (viewState.compareAndSet(prevState, newState)) {
                break
            }
        }
    }

    private fun updateSavedViewModelState(stateReducer: SavedViewModelState.() -> SavedViewModelState) {
        // Reads the saved value, or a default SavedViewModelState if none exists, applies the
        // reducer, and writes the result back under the same key.
        savedStateHandle["KEY_SAVED_VIEW_MODEL_STATE"] = stateReducer.invoke(
            savedStateHandle["KEY_SAVED_VIEW_MODEL_STATE"] ?: SavedViewModelState()
        )
    }

    private suspend fun fetchBookmarks(lastLocationId: Int?): List<LocationListItem> {
        // Without a user the result is an empty page, which callers treat as the last page.
        val user = userController.getUser() ?: return emptyList()

        val bookmarks = bookmarkRepository.getBookmarks(
            user.id,
            lastLocationId,
            20,
            lastUserCoordinate?.latitude,
            lastUserCoordinate?.longitude
        )

        // The same coordinate used for the request is used to compute each item's distance.
        return bookmarks.mapBookmarksToLocationListItems(lastUserCoordinate)
    }

    private fun List<Bookmark>.mapBookmarksToLocationListItems(lastUserLocationCoordinate: GeoJsonCoordinate?) =
        map {
            LocationListItem(
                id = it.id,
                locationId = it.location.id,
                mapMarkerResId = with(PSLocationHelper) { it.location.iconType.mapMarkerIconResId },
                markerStats = with(PSLocationHelper) { it.location.markerStats },
                locationName = it.location.name,
                address = it.location.address,
                plugscore = it.location.plugScore,
                distanceMeters = lastUserLocationCoordinate?.let { userCoordinate ->
                    SphericalUtil.computeDistanceBetween(
                        LatLng(userCoordinate.latitude, userCoordinate.longitude),
                        LatLng(it.location.latitude, it.location.longitude)
                    )
                }
            )
        }
}
