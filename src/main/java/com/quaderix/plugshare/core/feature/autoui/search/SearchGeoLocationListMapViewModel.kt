package com.quaderix.plugshare.core.feature.autoui.search

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.data.map.repository.MapLocationRepository
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepository
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoPlugShareQueryHelper
import com.quaderix.plugshare.core.feature.autoui.placelist.BaseLocationListMapViewModel
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * ViewModel for the places list that is displayed in Android Auto by [SearchGeoLocationListMapScreen].
 *
 * @param placeName User-visible place name as provided by the Google API.
 * @param placeId Is the Google API reference for how it knows the place, or null if not available.
 * @param placesSessionToken Google Places API session
 * @param mapSearchRepository Repository for searching map locations using Google Places API
 * @param mapLocationRepository Data repository for nearby EV station data
 * @param plugShareQueryHelper Helper for building station query filters
 */
internal class SearchGeoLocationListMapViewModel(
    private val placeName: String,
    private val placeId: String? = null,
    private val placesSessionToken: AutocompleteSessionToken,
    private val mapSearchRepository: MapSearchRepository,
    private val mapLocationRepository: MapLocationRepository,
    private val plugShareQueryHelper: AndroidAutoPlugShareQueryHelper,
) : BaseLocationListMapViewModel() {
    /** Loads all EV station data near the given geo-location. */
    private suspend fun loadLocationsNearby(
        latitude: Double,
        longitude: Double,
    ) {
        val locationNearbyList = try {
            // This is the host content limit that the screen sets in onCreate.
            val stationCount = count
            val queryFilter = plugShareQueryHelper.makeQueryFilter(false)
            mapLocationRepository.getNearbyLocationsFiltered(
                latitude,
                longitude,
                stationCount,
                queryFilter,
            )
        } catch (e: Exception) {
            // Bail out now if we're cancelled - otherwise continue
            coroutineContext.ensureActive()
            // This is reached only for real failures, because cancellation has already been
            // rethrown. Any previously loaded stations are kept.
            showLoadError()
            return
        }

        // Replace the entire current list of EV stations nearby the geo-location
        _psLocations.clear()
        // An empty result leaves the list empty, so the next loadLocations call fetches again.
        _psLocations += locationNearbyList

        // The screen invalidates on this change and rebuilds the template with the new list.
        dataLoading.value = false
    }

    private fun showLoadError() {
        // Loading is cleared first so the template stops showing its spinner before the toast
        // appears.
        dataLoading.value = false
        toastMessage.value = R.string.general_error_network_request
    }

    /** Loads EV stations near the place's geo-location. */
    override suspend fun loadLocations() {
        // We only need to load locations once
        if (_psLocations.isNotEmpty()) return

        // The screen observes this and redraws as a loading template.
        dataLoading.value = true

        // Get the geo-location from the Google place ID, or else by the place name
        val placeLatLng: LatLng? = try {
            // The place ID is preferred. Searching by name is the fallback, and it may find
            // nothing and yield null.
            if (placeId != null) {
                mapSearchRepository.getGooglePlaceDetails(
                    placeId,
                    placesSessionToken,
                ).location
            } else {
                mapSearchRepository.searchForGooglePlace(
                    placeName,
                    placesSessionToken,
                )?.latLng
            }
        } catch (e: Exception) {
            // Bail out now if we're cancelled - otherwise continue
            coroutineContext.ensureActive()
            // Any failure other than cancellation is treated as if the place were not found.
            null
        }

        // Bail out now if we didn't get the place's data
        if (placeLatLng == null) {
            showLoadError()
            return
        }

        // Load EV stations from the geo-location
        loadLocationsNearby(placeLatLng.latitude, placeLatLng.longitude)
    }
}
