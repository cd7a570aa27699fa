/*
 * Merges Google Places autocomplete predictions with PlugShare server search results. Both public
 * location searches delegate to the private searchForLocations, which queries Places first and
 * then the server, and returns Places entries ahead of server entries. searchForGooglePlace takes
 * the top prediction and fetches its details to fill in coordinates. The caller's session token is
 * passed to both the autocomplete call and the place-details call.
 */
package com.quaderix.plugshare.core.data.mapsearch.repository

import android.util.Log
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.mapsearch.api.MapSearchService
import com.quaderix.plugshare.core.data.model.SearchLocation
import com.quaderix.plugshare.core.data.model.SearchResult
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import retrofit2.Response

/** Merges Google Places autocomplete results with PlugShare server search results. */
class MapSearchRepositoryImpl(
    private val mapSearchService: MapSearchService,
    private val placesClient: PlacesClient
) : MapSearchRepository {

    /**
     * Returns a lambda instead of a Response, so the service call runs only when executeApiCall
     * invokes it.
     */
    private fun getLocationsFromQueryApiCall(
        query: String,
        count: Int,
        filters: Map<String, String>,
    ): suspend () -> Response<List<SearchLocation>> {
        return { mapSearchService.getLocationsFromQuery(query, count, filters) }
    }

    /**
     * Clamps to the list size. With limit 5 and 3 predictions, all 3 are kept. limit must not be
     * negative, or subList throws.
     */
    private fun List<AutocompletePrediction>.toSearchResults(limit: Int): List<SearchResult> =
        subList(0, minOf(limit, size)).map { SearchResult(it) }

    override suspend fun getGooglePlaceDetails(placeId: String, sessionToken: AutocompleteSessionToken): Place {
        // Only these fields are requested, so other fields on the returned Place are not filled.
        val fields = listOf(Place.Field.LOCATION, Place.Field.VIEWPORT, Place.Field.FORMATTED_ADDRESS)
        val request = FetchPlaceRequest.builder(placeId, fields)
            .setSessionToken(sessionToken)
            .build()
        // await suspends until the Places task finishes and rethrows its failure, so errors reach
        // the caller.
        return placesClient.fetchPlace(request).await().place
    }

    override suspend fun searchForGooglePlace(query: String?, sessionToken: AutocompleteSessionToken): SearchResult? {
        // Only the top prediction is used. The result is null if there are no predictions or the
        // first one has no placeId.
        val results = searchForGooglePlaces(query, 1, sessionToken)
        val first = results.firstOrNull() ?: return null
        val placeId = first.placeId ?: return null
        val details = getGooglePlaceDetails(placeId, sessionToken)
        // Sets coordinates on the prediction-based result, which has none until details are
        // fetched.
        first.latLng = details.location
        return first
    }

    /**
     * There is no location bias here, and limit is applied on the client after the full prediction
     * list arrives.
     */
    override suspend fun searchForGooglePlaces(query: String?, limit: Int, sessionToken: AutocompleteSessionToken): List<SearchResult> {
        return placesClient.findAutocompletePredictions(
            FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setSessionToken(sessionToken)
                .build()
        ).await().autocompletePredictions.toSearchResults(limit)
    }

    override suspend fun searchForLocations(
        query: String,
        bounds: LatLngBounds?,
        limit: Int,
        maxPlaceResults: Int,
        filters: Map<String, String>,
        sessionToken: AutocompleteSessionToken
    ): List<SearchResult> {
        // Passing 0.0 for both coordinates means only bounds, if any, supply a location.
        return searchForLocations(query, 0.0, 0.0, bounds, limit, maxPlaceResults, filters, sessionToken)
    }

    override suspend fun searchForLocationsNear(
        query: String,
        latitude: Double,
        longitude: Double,
        limit: Int,
        maxPlaceResults: Int,
        filters: Map<String, String>,
        sessionToken: AutocompleteSessionToken
    ): List<SearchResult> {
        return searchForLocations(query, latitude, longitude, null, limit, maxPlaceResults, filters, sessionToken)
    }

    private suspend fun searchForLocations(
        query: String,
        latitude: Double,
        longitude: Double,
        bounds: LatLngBounds?,
        limit: Int,
        maxPlaceResults: Int,
        filters: Map<String, String>,
        sessionToken: AutocompleteSessionToken
    ): List<SearchResult> {
        // Places results are added before server results, so they come first in the returned list.
        val results = mutableListOf<SearchResult>()

        // Google Places results are best-effort; if Places fails, only PlugShare server results are returned.
        try {
            val googlePlacesResponse = placesClient.findAutocompletePredictions(
                FindAutocompletePredictionsRequest.builder()
                    .setSessionToken(sessionToken)
                    .setQuery(query)
                    .apply {
                        // Bounds bias the Places ranking only when present. Without bounds the
                        // request has no location hint.
                        bounds?.let { setLocationBias(RectangularBounds.newInstance(it)) }
                    }
                    .build()
            ).await()

            // Places predictions are capped at maxPlaceResults; server results are capped by limit
            // in the request.
            results.addAll(googlePlacesResponse.autocompletePredictions.toSearchResults(maxPlaceResults))
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so cancellation is not logged and swallowed
            // as a Places failure.
            currentCoroutineContext().ensureActive()
            Log.w("MapSearchRepositoryImpl", "Places search failed, returning PlugShare results only", e)
        }

        // Works on a copy, so the caller's filters map is not modified.
        val searchFilters = filters.toMutableMap().apply {
            // Bounds take precedence, and their centre becomes the search point.
            if (bounds != null) {
                this["latitude"] = bounds.center.latitude.toString()
                this["longitude"] = bounds.center.longitude.toString()
            } else if (latitude != 0.0 && longitude != 0.0) {
                this["latitude"] = latitude.toString()
                this["longitude"] = longitude.toString()
            }
        }
        // Passes limit as the server-side count. Server results are appended after any Places
        // results.
        results.addAll(executeApiCall(getLocationsFromQueryApiCall(query, limit, searchFilters.toMap())).toSearchResults())

        // Returns a read-only copy of the accumulated list.
        return results.toList()
    }

    /**
     * Builds each result from the location together with its name and address.
     */
    private fun List<SearchLocation>.toSearchResults(): List<SearchResult> = map { SearchResult(it, it.name, it.address) }
}
