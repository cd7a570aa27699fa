/*
 * Drives a place search screen. Query text is stored in SavedStateHandle, debounced, and sent to
 * MapSearchRepository, and the results or errors land in MainState inside viewState. Picking a
 * place fetches its details on viewModelScope behind an isBusy guard, then emits either a
 * LocationSelectedEvent or a snackbar event. Every state change goes through updateMainState,
 * which applies a MainState transform atomically and can attach an event. One Places session token
 * is shared by the autocomplete queries and the details request that follows them, and is then
 * replaced.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepository
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isCurrentLocationAllowed works together with the permission result to decide whether the
 * current-location option is shown.
 */
class LocationSearchViewModelImpl(
    private val isCurrentLocationAllowed: Boolean,
    private val savedStateHandle: SavedStateHandle,
    private val mapSearchRepository: MapSearchRepository,
    private val stringProvider: StringProvider
) : LocationSearchViewModel, ViewModel() {

    companion object {
        private const val KEY_QUERY = "query"

        /**
         * Each new query change cancels the pending job, so a search only runs after 750 ms with
         * no further change.
         */
        const val DEBOUNCE_DELAY_MILLIS = 750L

        /**
         * Queries of 0 or 1 characters clear the results without making any request.
         */
        const val MIN_SEARCH_LENGTH = 2

        /**
         * Results with no placeId are dropped later, so fewer than 5 items may be shown.
         */
        const val MAX_RESULTS = 5
    }

    override val viewState: MutableStateFlow<ViewState<MainState, Event>> =
        MutableStateFlow(ViewState(MainState()))

    /**
     * Job for debounce (search starting is delayed by a certain amount of time after the user's input)
     */
    private var searchJob: Job? = null

    /**
     * Session token passed with the Places requests. A new one is created after the details
     * of a selected place have been fetched.
     */
    private var placesSessionToken = AutocompleteSessionToken.newInstance()

    /**
     * Holds the last query passed to search; it is restored from saved state so the search is
     * rerun after the process is recreated.
     */
    private var query: String

    init {
        query = savedStateHandle.get<String>(KEY_QUERY).orEmpty()
        // On a first start the query is empty, so this only sets empty Results and makes no
        // request.
        search(query, immediate = true)
    }

    override fun onQueryChanged(query: String) {
        // An identical value neither cancels the running search nor restarts the debounce.
        if (query != this.query) {
            search(query, immediate = false)
        }
    }

    override fun onRetrySearch() {
        search(query, immediate = true)
    }

    override fun onCurrentLocationClicked() {
        // This is ignored while a place lookup is running, so only one selection event can result.
        if (viewState.value.mainState.isBusy) {
            return
        }
        viewState.addEvent(Event.LocationSelectedEvent(TripLocation.CurrentLocation))
    }

    override fun onPlaceClicked(place: PlaceResultItem) {
        selectLocation(
            failureMessageResId = R.string.message_location_details_failed,
            lookup = {
                try {
                    // A place whose details carry no location yields null, which selectLocation
                    // turns into the failure snackbar.
                    mapSearchRepository.getGooglePlaceDetails(
                        place.placeId,
                        placesSessionToken
                    ).location?.let { location ->
                        TripLocation.Address(
                            latitude = location.latitude,
                            longitude = location.longitude,
                            label = place.title
                        )
                    }
                } finally {
                    // After the place is selected, we need to generate a new token.
                    placesSessionToken = AutocompleteSessionToken.newInstance()
                }
            }
        )
    }

    override fun onLocationPermissionChecked(granted: Boolean) {
        updateMainState {
            // The option is shown only if the permission is granted and the constructor flag is
            // also true.
            copy(isShowCurrentLocation = granted && this@LocationSearchViewModelImpl.isCurrentLocationAllowed)
        }
    }

    // The [immediate] parameter is necessary. It is needed in cases when a search does not have
    // to be debounced. Specifically, at the initial startup, and when there is an error and the
    // user performs an action to retry the search.
    private fun search(query: String, immediate: Boolean) {
        // Cancelling the older job keeps a late response from overwriting the results for a newer
        // query.
        searchJob?.cancel()
        this.query = query
        savedStateHandle[KEY_QUERY] = query

        // Do not do any search requests for queries that are too short.
        if (query.length < MIN_SEARCH_LENGTH) {
            updateMainState {
                copy(
                    isSearching = false,
                    searchResults = SearchResultsState.Results()
                )
            }
            return
        }

        // isSearching is set before launching, so the UI shows progress during the debounce delay
        // as well.
        updateMainState { copy(isSearching = true) }
        searchJob = viewModelScope.launch {
            if (!immediate) {
                // Debounce
                delay(DEBOUNCE_DELAY_MILLIS)
            }
            val results = try {
                mapSearchRepository.searchForGooglePlaces(
                    query,
                    MAX_RESULTS,
                    placesSessionToken
                ).mapNotNull { it.toPlaceResultItem() }
            } catch (_: Exception) {
                // If an exception is thrown, this probably means that the coroutine was cancelled,
                // but it may also be a bona-fide error. This function will throw
                // [CancellationException] if the coroutine has been cancelled.
                ensureActive()
                // The Error state lets the UI offer onRetrySearch, which reruns the same query
                // without the delay.
                updateMainState {
                    copy(
                        isSearching = false,
                        searchResults = SearchResultsState.Error
                    )
                }
                return@launch
            }
            updateMainState {
                copy(
                    isSearching = false,
                    searchResults = if (results.isEmpty()) {
                        SearchResultsState.Empty
                    } else {
                        SearchResultsState.Results(results)
                    }
                )
            }
        }
    }

    private fun selectLocation(
        @StringRes failureMessageResId: Int,
        lookup: suspend () -> TripLocation?
    ) {
        // Guards against double taps starting two lookups; isBusy is cleared only inside the
        // coroutine, on both the success and the failure branch.
        if (viewState.value.mainState.isBusy) {
            return
        }
        updateMainState { copy(isBusy = true) }
        viewModelScope.launch {
            val location = try {
                lookup()
            } catch (ex: Exception) {
                // Rethrows cancellation, for example when viewModelScope is cancelled, so a
                // cancelled lookup neither logs nor shows a snackbar.
                ensureActive()
                Monitoring.log(ex)
                null
            }
            // The value is null either because lookup returned null or because it threw, and both
            // cases show the failure message.
            if (location != null) {
                // The event and isBusy = false are applied in a single atomic update.
                updateMainState(event = Event.LocationSelectedEvent(location)) {
                    copy(isBusy = false)
                }
            } else {
                updateMainState(
                    event = Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(stringProvider.getString(failureMessageResId))
                    )
                ) {
                    copy(isBusy = false)
                }
            }
        }
    }

    /**
     * A result without a placeId could not have its details fetched later, so it is dropped; a
     * missing line2 becomes an empty subtitle.
     */
    private fun SearchResult.toPlaceResultItem(): PlaceResultItem? {
        val placeId = this.placeId
        return if (placeId == null) {
            null
        } else {
            PlaceResultItem(
                placeId = placeId,
                title = title,
                subtitle = line2.orEmpty()
            )
        }
    }

    /**
     * MutableStateFlow.update may rerun the lambda when updates race, so the function should have
     * no side effects. If it returns null, mainState stays the same but the event is still added.
     */
    private fun updateMainState(
        event: Event? = null,
        function: MainState.() -> MainState?
    ) {
        viewState.update { state ->
            if (state.mainState is MainState) {
                val mainState = state.mainState
                val newMainState = mainState.function()
                val newViewState = if (newMainState != null) state.update(newMainState) else state
                return@update if (event != null) {
                    newViewState.addEvent(viewState, event)
                } else {
                    newViewState
                }
            } else {
                // If the stored mainState is not a MainState, neither the state nor the event
                // changes.
                state
            }
        }
    }
}
