/*
 * Runs a location search screen. Typed queries are debounced and sent to MapSearchRepository for
 * PlugShare and Google Places results, which are published through viewState with an optional
 * advertisement slot and a footer. initialize, or a restore from SavedStateHandle in init, sets
 * per-mode flags and may run a first search at once. search and retrySearch both go through
 * executeSearch, which keeps at most one searchJob alive. The ad slot is recomputed whenever the
 * ad-free subscription flow or the ad callbacks change isAddAdvertisementToSearchResults, and taps
 * on results resolve Places details when needed, report usage and emit events.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.quaderix.plugshare.common.collections.update
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.search.SearchUsageTracker
import com.quaderix.plugshare.core.app.util.PSLocationHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepository
import com.quaderix.plugshare.core.data.model.SearchLocation
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.core.data.model.SearchUsage
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.framework.util.MobilePlugShareQueryHelper
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Mutable fields are plain vars that are touched both from UI callbacks and from viewModelScope
 * coroutines; viewState is the only state the UI observes.
 */
internal class SearchViewModelImpl(
        private val savedStateHandle: SavedStateHandle,
        application: Application,
        private val stringProvider: StringProvider,
        private val userPreferences: UserPreferences,
        private val billingPreferences: BillingPreferences,
        private val locationDataSource: LocationDataSource,
        private val mapSearchRepository: MapSearchRepository,
        private val searchUsageTracker: SearchUsageTracker,
        private val plugShareQueryHelper: MobilePlugShareQueryHelper,
        private val saveQueryToSearchSuggestions: SaveQueryToSearchSuggestionsUseCase,
) : AndroidViewModel(application), SearchViewModel {

    /**
     * Single observable state: MainState holds the query, results, busy and searching flags, while
     * addEvent attaches one-off events such as toasts, close and navigation.
     */
    override val viewState =
            MutableStateFlow<ViewState<MainState, Event>>(ViewState(MainState()))

    /**
     * Created on first use and then reused for every repository search and place-details lookup
     * made by this view model, so those requests share one Places autocomplete session.
     */
    private val placesSessionToken by lazy {
        AutocompleteSessionToken.newInstance()
    }

    /**
     * Set only in onResume from the last known device location; while it is null,
     * onCurrentLocationClicked shows a toast instead of returning a result.
     */
    private var currentLocation: GeoJsonCoordinate? = null

    /**
     * Collector of the ad-free purchase token; started on initialization and on resume, cancelled
     * on pause.
     */
    private var adFreeSubscriptionWatcherJob: Job? = null
    private var isUserSubscribedToAdFree: Boolean? = null // null until first collected value

    private var locationBias: LatLngBounds? = null
    private var isShowCurrentLocation = false

    /**
     * These two flags only ever change from false to true. Once an ad fails to load or is closed,
     * no ad is added again for the life of this view model, even if the subscription status
     * changes.
     */
    private var isAdLoadFailed = false
    private var isAdClosed = false
    /**
     * Recomputed from the subscription status and the two flags above. executeSearch reads it when
     * building new results, and updateSearchListAdvertisement uses it to add or remove the slot in
     * results already shown.
     */
    private var isAddAdvertisementToSearchResults: Boolean = false

    // Whether search usage is reported to [SearchUsageTracker]
    private var isSaveSearchUsage: Boolean = false
    // Whether the query is saved to search suggestions when a result is opened
    private var isSaveQueryToSearchSuggestionsProvider: Boolean = false
    // Whether PlugShare location results open location details
    private var isOpenLdvForPlugShareLocations: Boolean = false

    /**
     * Query of the last search that finished, either successfully or with an error; reset to null
     * when the query becomes too short. Also sent with usage tracking and monitoring.
     */
    private var lastQuery: String? = null
    /**
     * Only one search runs at a time: each executeSearch call cancels this job before starting a
     * new one.
     */
    private var searchJob: Job? = null

    init {
        // If previously launched, continue configured search
        savedStateHandle.get<SavedSearchState>(SAVEDSTATE_SEARCH_STATE)?.let {
            // Restores the mode flags and the last query after the process is recreated;
            // initialize is the first-launch path and writes the state read here.
            initializeFromStartingParameters(it.startingParameters, it.query)
        }
    }

    /**
     * Picks the ad slot. With 5 or more items it is index 4. With 4 or fewer items that end in
     * the footer, the ad goes just before the footer: [L1, L2, Footer] gives 2. With fewer than 4
     * items and no footer, it goes at the end: [L1, L2] gives 2.
     */
    private fun calculateAdPosition(searchResults: List<SearchResultItemVmo>): Int {
        // Trace for executeSearch, where the footer is appended after the ad: 7 locations give
        // index 4, so the ad becomes the fifth row. 3 locations give 3, so the ad goes after them
        // and before the footer added later.
        val adPosition = min(searchResults.size, DEFAULT_AD_POSITION)
        return if (searchResults.size <= DEFAULT_AD_POSITION && searchResults.lastOrNull() is SearchResultItemVmo.Footer) {
            adPosition - 1
        } else {
            adPosition
        }
    }

    private fun executeSearch(
            query: String?,
            immediate: Boolean,
            force: Boolean,
    ) {
        // Cancelling here is what makes the debounce work: typing "ab" then "abc" within the delay
        // cancels the first job while it waits, so only "abc" reaches the repository.
        searchJob?.cancel()
        searchJob = null

        // The query is recorded in view state and saved state before the length check, so even a
        // cleared or one-letter query survives recreation.
        updateMainState { it.copy(query = query) }
        updateSavedSearchState { it.copy(query = query) }
        // Null, empty and one-character queries never reach the repository. Results reset to an
        // empty Normal list, and lastQuery is cleared so typing the same query again is not
        // skipped as a duplicate.
        if (query.isNullOrEmpty() || query.length < MIN_SEARCH_LENGTH) {
            updateMainState {
                it.copy(
                        isSearching = false,
                        searchResults = SearchResultsState.Normal(),
                )
            }
            lastQuery = null
            return
        }

        searchJob =
                viewModelScope.launch {
                    // Keeps any results already shown while the new search runs, but replaces an
                    // Empty or Error state with an empty Normal list.
                    updateMainState {
                        it.copy(
                                isSearching = true,
                                searchResults =
                                        (it.searchResults as? SearchResultsState.Normal)
                                                ?: SearchResultsState.Normal(),
                        )
                    }
                    try {
                        // retrySearch and the initial search pass immediate, which skips the
                        // debounce delay.
                        if (!immediate) {
                            delay(DEBOUNCE_DELAY_MILLIS)
                        }

                        // Return early if search is the same as the last search
                        if (!force && query == lastQuery) {
                            // Example: "abc" completed, then the text goes to "ab" and back to
                            // "abc" inside the delay. The "ab" job is cancelled and the "abc" job
                            // ends here, leaving the old results in place.
                            updateMainState { it.copy(isSearching = false) }
                            // Don't update lastQuery, since our search didn't have any side effects
                            return@launch
                        }

                        Log.d(TAG, "executeSearch() called with: query = [${query}]")

                        Monitoring.log("performSearch - $query")

                        try {
                            // Every request carries the PlugShare query filter and the shared
                            // session token; the two MAX constants cap PlugShare and Places
                            // results separately.
                            val searchResultLocations =
                                    mapSearchRepository.searchForLocations(
                                            query,
                                            locationBias,
                                            MAX_PLUGSHARE_LOCATION_RESULTS,
                                            MAX_PLACE_LOCATION_RESULTS,
                                            plugShareQueryHelper.makeQueryFilter(false),
                                            placesSessionToken,
                                    )

                            // An empty answer becomes the distinct Empty state rather than a
                            // Normal list holding only the footer.
                            if (searchResultLocations.isEmpty()) {
                                updateMainState {
                                    it.copy(isSearching = false, searchResults = SearchResultsState.Empty)
                                }
                            } else {
                                // Mapping throws for a PlugShare result without a location; that
                                // lands in the generic catch below and shows the Error state.
                                val searchResultItems =
                                        searchResultLocations
                                                .map { it.toSearchResultItemLocationVmo() }
                                                .toMutableList<SearchResultItemVmo>()
                                // The ad is inserted before the footer exists, so
                                // calculateAdPosition sees only location rows here.
                                if (isAddAdvertisementToSearchResults) {
                                    searchResultItems.add(
                                            calculateAdPosition(searchResultItems),
                                            SearchResultItemVmo.Advertisement
                                    )
                                }
                                // The footer ends every non-empty result list, after any ad.
                                searchResultItems.add(SearchResultItemVmo.Footer)
                                updateMainState {
                                    it.copy(
                                            isSearching = false,
                                            searchResults =
                                                    SearchResultsState.Normal(
                                                            items = searchResultItems,
                                                            isShowAdvertisements =
                                                                    isAddAdvertisementToSearchResults,
                                                    ),
                                    )
                                }
                            }

                            // Set only after the state is published, so a search cancelled during
                            // the repository call never counts as completed.
                            lastQuery = query
                        } catch (e: CancellationException) {
                            // Rethrown so that cancellation is not treated as a failed search. The
                            // outer catch then ends the coroutine quietly without touching state,
                            // leaving that to the call that cancelled this job.
                            throw e
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A failed query still becomes lastQuery, so the same text arriving
                            // through search is skipped; retrySearch forces a new attempt with it.
                            lastQuery = query
                            updateMainState {
                                it.copy(isSearching = false, searchResults = SearchResultsState.Error)
                            }
                        }
                    } catch (e: CancellationException) {
                        // Ignore job cancellation
                    }
                }
    }

    /**
     * Any failure while reading the location becomes null, so usage reports still go out, just
     * without a current location.
     */
    private suspend fun getLastLocationSafe(): GeoJsonCoordinate? {
        return try {
            locationDataSource.getLastLocation()
        } catch (e: Exception) {
            null
        }
    }

    private fun initializeFromStartingParameters(
            startingParameters: SearchStartingParameters,
            initialQuery: String?,
    ) {
        // Default searches save suggestions and usage, apply a map bias and may open location
        // details. Route searches turn all of those off, drop the bias and may offer the
        // current-location entry instead.
        when (startingParameters) {
            is SearchStartingParameters.Default -> {
                isSaveQueryToSearchSuggestionsProvider = true
                isSaveSearchUsage = true
                locationBias = startingParameters.locationBias
                isOpenLdvForPlugShareLocations =
                        startingParameters.isOpenLdvForPlugShareLocations
                isShowCurrentLocation = false
            }
            is SearchStartingParameters.RouteSearch -> {
                isSaveQueryToSearchSuggestionsProvider = false
                isSaveSearchUsage = false
                locationBias = null
                isOpenLdvForPlugShareLocations = false
                isShowCurrentLocation = startingParameters.isShowCurrentLocation
            }
        }
        // Color-blind mode is read once here from user preferences and is not refreshed later.
        updateMainState {
            it.copy(
                    query = initialQuery,
                    isShowCurrentLocation = isShowCurrentLocation,
                    colorBlindModeEnabled = userPreferences.getColorBlindModeEnabled(),
            )
        }
        // When an initial query is present, it runs forced and immediate, so it bypasses both the
        // debounce and the duplicate check; a restored query is searched again this way.
        viewModelScope.launch {
            startAdFreeSubscriptionWatcher()

            initialQuery?.let {
                executeSearch(initialQuery, immediate = true, force = true)
            }
        }
    }

    private fun openSearchResult(searchResult: SearchResult) {
        // lastQuery, not the current field text, is tracked and saved, because it is the query
        // whose results were last loaded.
        Monitoring.track(SearchResultTappedMonitoringEvent(query = lastQuery ?: ""))

        if (isSaveQueryToSearchSuggestionsProvider) {
            saveQueryToSearchSuggestions(lastQuery)
        }

        val searchResultLocation = searchResult.location
        // 1015: result is a PlugShare location
        if (isOpenLdvForPlugShareLocations &&
                        SearchResult.TYPE_PSLOCATION == searchResult.sourceType &&
                        null != searchResultLocation
        ) {
            // The screen navigates to details only when all three conditions hold; every other
            // result, including a PlugShare one in route mode, is handed back to the caller.
            viewState.addEvent(Event.OpenLocationDetails(searchResultLocation.id))
        } else {
            viewState.addEvent(Event.ReturnSelectedResult(searchResult))
        }
    }

    /**
     * Usage reports are sent from a coroutine after a best-effort location read, so cancelSearch
     * emits Close without waiting for them.
     */
    private fun sendCancelledSearchUsageData() {
        if (isSaveSearchUsage) {
            viewModelScope.launch {
                val currentLocation = getLastLocationSafe()?.toLocation()
                searchUsageTracker.logCancelledSearch(
                    currentLocation = currentLocation,
                    searchString = lastQuery,
                )
            }
        }
    }

    /**
     * Reports a tapped PlugShare location; the Place overload below covers Google Places results.
     */
    private fun sendSearchUsageData(searchLocation: SearchLocation) {
        if (isSaveSearchUsage) {
            viewModelScope.launch {
                val currentLocation = getLastLocationSafe()?.toLocation()
                searchUsageTracker.plugShareLocationSelected(
                    searchString = lastQuery,
                    selectedSearchResult = searchLocation,
                    currentLocation = currentLocation,
                )
            }
        }
    }

    private fun startAdFreeSubscriptionWatcher() {
        // Returns early while a collector is still active, so repeated initialize or resume calls
        // do not stack collectors.
        adFreeSubscriptionWatcherJob?.takeIf { it.isActive }?.let { return }
        adFreeSubscriptionWatcherJob =
                viewModelScope.launch {
                    billingPreferences
                            .watchAdFreeSubscriptionPurchaseToken()
                            .distinctUntilChanged()
                            .collect { purchaseToken ->
                                val isSubscribed = purchaseToken != null
                                if (isSubscribed != isUserSubscribedToAdFree) {
                                    isUserSubscribedToAdFree = isSubscribed
                                    // Example: if the token disappears and no ad has failed or
                                    // been closed, the flag turns true and the slot is inserted
                                    // into results already shown.
                                    isAddAdvertisementToSearchResults =
                                            !isSubscribed && !isAdLoadFailed && !isAdClosed
                                    updateSearchListAdvertisement()
                                }
                            }
                }
    }

    /**
     * Leaves isUserSubscribedToAdFree as it is, so after a resume only a changed subscription
     * status updates the ad.
     */
    private fun stopAdFreeSubscriptionWatcher() {
        adFreeSubscriptionWatcherJob?.cancel()
        adFreeSubscriptionWatcherJob = null
    }

    private fun updateMainState(
            event: Event? = null,
            mainStateChanges: (MainState) -> MainState,
    ) {
        // MutableStateFlow.update may run its lambda more than once under contention, so
        // mainStateChanges must have no side effects. If mainState is not a MainState, the view
        // state is kept unchanged.
        viewState.update { oldViewState ->
            (oldViewState.mainState as? MainState)?.let { mainState ->
                oldViewState.update(mainStateChanges(mainState)).run {
                    if (event != null) {
                        addEvent(viewState, event)
                    } else {
                        this
                    }
                }
            } ?: oldViewState
        }
    }

    /**
     * Writes only when a SavedSearchState is already stored, as it is after initialize or a
     * restore; before that, query changes are not persisted.
     */
    private fun updateSavedSearchState(savedSearchStateChanges: (SavedSearchState) -> SavedSearchState) {
        savedStateHandle.get<SavedSearchState>(SAVEDSTATE_SEARCH_STATE)?.let {
            savedStateHandle[SAVEDSTATE_SEARCH_STATE] = savedSearchStateChanges(it)
        }
    }

    private fun updateSearchListAdvertisement() {
        // Reads the field once, so the whole change tests a single value.
        updateMainState { currentMainState ->
            val isAddAdvertisementToSearchResults = isAddAdvertisementToSearchResults
            (currentMainState.searchResults as? SearchResultsState.Normal)?.let { state ->
                if (state.items.isNotEmpty()) {
                    // Acts only on a non-empty Normal list, and only when the wanted ad state
                    // differs from isShowAdvertisements; in every other case null keeps the
                    // current state.
                    val newState: SearchResultsState.Normal? =
                            when {
                                !isAddAdvertisementToSearchResults &&
                                        state.isShowAdvertisements -> {
                                    state.copy(
                                            items =
                                                    state.items.filterNot {
                                                        it is SearchResultItemVmo.Advertisement
                                                    },
                                            isShowAdvertisements = false
                                    )
                                }
                                isAddAdvertisementToSearchResults &&
                                        !state.isShowAdvertisements -> {
                                    state.copy(
                                            items =
                                                    state.items.update {
                                                        // The position is computed from the shown list,
                                                        // which ends in the footer: [L1, L2, L3, L4, L5,
                                                        // Footer] gives 4, while [L1, Footer] gives 1, just
                                                        // before the footer.
                                                        val position =
                                                                calculateAdPosition(
                                                                        state.items
                                                                )
                                                        add(
                                                                position,
                                                                SearchResultItemVmo.Advertisement
                                                        )
                                                    },
                                            isShowAdvertisements = true
                                    )
                                }
                                else -> null
                            }
                    newState?.let { currentMainState.copy(searchResults = it) }
                } else {
                    null
                }
            }
                    ?: currentMainState
        }
    }

    /** public api **/

    override fun adLoadFailed() {
        // Permanent for the life of the view model; the subscription watcher also checks it before
        // turning ads back on.
        isAdLoadFailed = true
        isAddAdvertisementToSearchResults = false
        updateSearchListAdvertisement()
    }

    override fun cancelSearch() {
        sendCancelledSearchUsageData()
        viewState.addEvent(Event.Close())
    }

    override fun closeAd() {
        // Permanent in the same way as a failed load, so a closed ad never returns.
        isAdClosed = true
        isAddAdvertisementToSearchResults = false
        updateSearchListAdvertisement()
    }

    override fun initialize(
            startingParameters: SearchStartingParameters,
            query: String?,
    ) {
        // Replaces any saved state, which clears the saved query; the query argument is what gets
        // searched.
        savedStateHandle[SAVEDSTATE_SEARCH_STATE] = SavedSearchState(startingParameters)
        initializeFromStartingParameters(startingParameters, query)
    }

    override fun onCurrentLocationClicked() {
        // Copied to a local so the null check and the use see the same value.
        val location = currentLocation
        if (location == null) {
            viewState.addEvent(
                    Event.ShowToastEvent(
                            com.quaderix.plugshare.core.app.R.string.device_location_disabled_message,
                            Toast.LENGTH_SHORT,
                    )
            )
            return
        }

        // Built from coordinates alone and titled with the localized current-location string. It
        // is returned straight to the caller without usage reporting.
        val currentLocationResult =
                SearchResult(
                        LatLng(location.latitude, location.longitude),
                        stringProvider.getString(
                                com.quaderix.plugshare.mobile.framework.ui.R.string.current_location,
                        ),
                        null,
                )
        viewState.addEvent(Event.ReturnSelectedResult(currentLocationResult))
    }

    override fun onPause() {
        stopAdFreeSubscriptionWatcher()
    }

    override fun onResume() {
        // Restarts the ad-free watcher stopped in onPause and refreshes currentLocation for the
        // current-location entry.
        viewModelScope.launch {
            startAdFreeSubscriptionWatcher()
            try {
                currentLocation = locationDataSource.getLastLocation()
            } catch (e: Exception) {
                // Keep the previous location when it can't be read
            }
        }
    }

    override fun onSearchResultClick(result: SearchResult) {
        when (result.sourceType) {
            // 1016: result is a geolocation from Google Places
            SearchResult.TYPE_GEOLOCATION -> {
                // Results that already have coordinates skip the Places lookup and send no
                // geocoded usage report.
                if (null != result.latLng) {
                    // Geolocation results that already carry a LatLng are opened directly
                    openSearchResult(result)
                    return
                }
                // isBusy is cleared on success and on failure, but not when the job is cancelled.
                updateMainState { it.copy(isBusy = true) }
                viewModelScope.launch {
                    try {
                        val place =
                                mapSearchRepository.getGooglePlaceDetails(
                                        result.placeId
                                                        ?: throw IllegalArgumentException(
                                                                "TYPE_GEOLOCATION SearchResult missing placeId"
                                                        ),
                                        placesSessionToken
                                )
                        updateMainState { it.copy(isBusy = false) }
                        // Mutates the passed-in result so the returned SearchResult carries the
                        // coordinates; a second tap on the same object then takes the direct path
                        // above.
                        result.latLng = place.location
                        sendSearchUsageData(place)
                        openSearchResult(result)
                    } catch (e: CancellationException) {
                        // Ignore job cancelled
                    } catch (e: Exception) {
                        // Place details unavailable - the result is not opened and the error is shown
                        updateMainState { it.copy(isBusy = false) }
                        viewState.addEvent(
                                Event.ShowToastEvent(
                                        com.quaderix.plugshare.core.app.R.string.general_error_network_request,
                                        Toast.LENGTH_SHORT,
                                )
                        )
                    }
                }
                // Runs as soon as the lookup is launched, before it finishes.
                Monitoring.log("geolocation picked: lastQuery - $lastQuery")
            }
            else -> {
                // Only results that carry a location report usage before opening.
                result.location?.let { sendSearchUsageData(it) }
                openSearchResult(result)
            }
        }
    }

    override fun retrySearch() {
        // Forced and immediate, so the last completed or failed query runs again at once; when
        // lastQuery is null, this only clears the results.
        executeSearch(lastQuery, true, true)
    }

    override fun search(query: String?) {
        // Typing path: debounced and subject to the duplicate check.
        executeSearch(query, false, false)
    }

    @VisibleForTesting
    internal fun SearchResult.toSearchResultItemLocationVmo(): SearchResultItemVmo.Location {
        val id: String
        val iconResId: Int?
        val markerStats: MarkerStats?
        if (SearchResult.TYPE_GEOLOCATION == this.sourceType) {
            // Geolocation result
            id = "PLACE_${this.placeId}"
            iconResId = null
            markerStats = null
        } else {
            // PlugShare location result
            val searchLocation =
                    this.location
                            ?: throw IllegalArgumentException(
                                    "TYPE_PSLOCATION SearchResult missing location"
                            )
            id = "LOCATION_${searchLocation.id}"
            // Marker stats and the icon come from PSLocationHelper extensions; geolocation rows
            // have neither.
            markerStats = with(PSLocationHelper) { searchLocation.markerStats }
            iconResId = with(PSLocationHelper) { searchLocation.iconType.mapMarkerIconResId }
        }

        return SearchResultItemVmo.Location(
                searchResult = this,
                id = id,
                iconResId = iconResId,
                markerStats = markerStats,
                title = this.title,
                line2 = this.line2.orEmpty()
        )
    }

    private fun sendSearchUsageData(placeDetails: Place) {
        viewModelScope.launch {
            // The flag is checked inside the coroutine, when it runs, rather than before
            // launching.
            if (!isSaveSearchUsage) return@launch

            // Converts the Places details into the geocoded form that the tracker records.
            val geocodedLocation =
                    SearchUsage.GeocodedSearchResult.fromPlace(
                            placeDetails,
                    )
            val currentLocation = getLastLocationSafe()?.toLocation()
            // Unlike the PlugShare overload, this starts usage tracking for a geocoded result.
            searchUsageTracker.startTrackingSearchUsage(
                    searchString = lastQuery,
                    selectedSearchResult = geocodedLocation,
                    currentLocation = currentLocation,
            )
        }
    }

    companion object {
        /**
         * The tag uses the interface name rather than this class's name.
         */
        private val TAG = SearchViewModel::class.java.simpleName
        private const val MAX_PLUGSHARE_LOCATION_RESULTS = 30
        private const val MAX_PLACE_LOCATION_RESULTS = 3
        private const val MIN_SEARCH_LENGTH = 2
        /**
         * A new query must stay unchanged for this long before search sends it.
         */
        private const val DEBOUNCE_DELAY_MILLIS = 750L
        private const val DEFAULT_AD_POSITION = 4
        @VisibleForTesting
        internal const val SAVEDSTATE_SEARCH_STATE = "searchState"
    }
}
