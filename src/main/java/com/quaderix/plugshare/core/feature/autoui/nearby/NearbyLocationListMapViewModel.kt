/*
 * Loads charging locations around a coordinate into the base view model's location list, using
 * query filters from the query helper and, when place rank is enabled, a rank sort. loadLocations
 * uses the fixed initial location and does nothing once the list has content; refreshLocations
 * uses whatever location was last passed to updateUserLocation. Filters are built at construction
 * and only rebuilt by updateFilters, so callers must call it after settings change for later
 * queries to use them.
 */
package com.quaderix.plugshare.core.feature.autoui.nearby

import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.data.map.repository.MapLocationRepository
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoPlugShareQueryHelper
import com.quaderix.plugshare.core.feature.autoui.placelist.BaseLocationListMapViewModel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class NearbyLocationListMapViewModel(
  private val initialLocation: GeoJsonCoordinate?,
  private val enablePlaceRank: Boolean,
  private val repository: MapLocationRepository,
  private val plugShareQueryHelper: AndroidAutoPlugShareQueryHelper
) : BaseLocationListMapViewModel() {

  private lateinit var filters: HashMap<String, String>
  private var userLocation = initialLocation

  init {
    updateFilters()
  }

  private suspend fun loadLocationsNearby(coordinate: GeoJsonCoordinate) {
    dataLoading.value = true

    try {
      val locations = repository.getNearbyLocationsFiltered(
        latitude = coordinate.latitude,
        longitude = coordinate.longitude,
        count = count,
        filters = filters
      )
      // Cleared only after the request succeeds, so a failed request leaves the previous list
      // shown.
      _psLocations.clear()
      _psLocations.addAll(locations)
    } catch (exception: Exception) {
      // Rethrows if the coroutine was cancelled, so cancellation is not reported as a network
      // error toast.
      currentCoroutineContext().ensureActive()
      toastMessage.value = R.string.general_error_network_request
    }

    dataLoading.value = false
  }

  override suspend fun loadLocations() {
    if (initialLocation == null) {
      errorMessage.value = com.quaderix.plugshare.core.feature.autoui.R.string.error_current_location_not_found
      return
    }

    // Keeps an already loaded list; refreshLocations is the path that reloads.
    if (_psLocations.isNotEmpty()) {
      return
    }

    loadLocationsNearby(initialLocation)
  }

  // Reloads the locations around the last known user location, if any
  suspend fun refreshLocations() {
    userLocation?.let {
      loadLocationsNearby(it)
    }
  }

  // Rebuilds the query filters from the current settings
  fun updateFilters() {
    filters = plugShareQueryHelper.makeQueryFilter(true)
    if (enablePlaceRank) {
      filters["sort"] = "rank"
    }
  }

  fun updateUserLocation(userLocation: GeoJsonCoordinate?) {
    this.userLocation = userLocation
  }
}
