/*
 * Runs the Android Auto search screen's queries. Typing starts a search after a 1000 ms debounce
 * once at least two characters are entered, submitting searches at once, and each callback cancels
 * the job before it. Each search asks the map search repository for results near the current
 * location, stores them for getSearchResults, and sets isDataLoading to true for the length of the
 * call. Callers should read results after loading turns false.
 */
package com.quaderix.plugshare.core.feature.autoui.search

import androidx.car.app.model.SearchTemplate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepository
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoPlugShareQueryHelper
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel(
  private val mapSearchRepository: MapSearchRepository,
  private val plugShareQueryHelper: AndroidAutoPlugShareQueryHelper,
  private val currentLocation: GeoJsonCoordinate?,
  private val placesSessionToken: AutocompleteSessionToken,
  private val coroutineScope: CoroutineScope
) : SearchTemplate.SearchCallback {

  private companion object {
    // Show at most 5 results from PlugShare
    private const val MAX_PLUGSHARE_RESULTS = 5
    // Show at most 1 result from Google Places
    private const val MAX_PLACE_RESULTS = 1
    // Default debounce for when user is typing
    private const val DEBOUNCE_DELAY = 1000L

    // Minimum characters before triggering search
    private const val MIN_SEARCH_LENGTH = 2
  }

  /**
   * Null until a search finishes, and set back to null when the repository throws anything but
   * cancellation.
   */
  private var searchResults: List<SearchResult>? = null

  private val _isDataLoading = MutableLiveData(false)

  private var searchJob: Job? = null

  val isDataLoading: LiveData<Boolean> = _isDataLoading

  /**
   * Performs the actual search. This is a suspend function that should be called from a
   * coroutine.
   */
  private suspend fun performSearch(searchText: String) {
    _isDataLoading.value = true
    try {
      val results =
        mapSearchRepository.searchForLocationsNear(
          searchText,
          currentLocation?.latitude ?: 0.0,
          currentLocation?.longitude ?: 0.0,
          MAX_PLUGSHARE_RESULTS,
          MAX_PLACE_RESULTS,
          plugShareQueryHelper.makeQueryFilter(false),
          placesSessionToken,
        )
      searchResults = results
    } catch (e: CancellationException) {
      throw e
    } catch (_: Exception) {
      searchResults = null
    }
    _isDataLoading.value = false
  }

  override fun onSearchSubmitted(searchText: String) {
    searchJob?.cancel()
    searchJob = coroutineScope.launch { performSearch(searchText) }
  }

  override fun onSearchTextChanged(searchText: String) {
    searchJob?.cancel()

    // For example, "a" only cancels any pending search. "ab" waits 1000 ms, and a further
    // keystroke within that window cancels it and restarts the wait.
    if (searchText.length >= MIN_SEARCH_LENGTH) {
      val delay = DEBOUNCE_DELAY.toDuration(DurationUnit.MILLISECONDS)

      searchJob = coroutineScope.launch {
        delay(delay)
        performSearch(searchText)
      }
    } else {
      // Reset loading state when query is too short
      _isDataLoading.value = false
    }
  }

  /**
   * Cancels any pending or running search, so its results are never stored.
   */
  fun onViewStopping() {
    searchJob?.cancel()
    _isDataLoading.value = false
  }

  fun getSearchResults(): List<SearchResult>? = searchResults
}
