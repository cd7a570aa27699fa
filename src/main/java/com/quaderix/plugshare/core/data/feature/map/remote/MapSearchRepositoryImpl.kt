package com.quaderix.plugshare.core.data.feature.map.remote

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.quaderix.plugshare.core.data.api.ApiException
import com.quaderix.plugshare.core.data.api.MapLocationService
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.SearchResult
import kotlinx.coroutines.tasks.await
import retrofit2.Response
import java.util.concurrent.CancellationException

class MapSearchRepositoryImpl(
    private val mapLocationService: MapLocationService,
    private val placesClient: PlacesClient,
) : MapSearchRepository {

    /**
     * The call is deferred: the request is made only when executeApiCall invokes the lambda.
     */
    private fun getLocationsFromQueryApiCall(
        query: String,
        count: Int,
        filters: Map<String, String?>
    ): suspend () -> Response<List<PSLocation>> = {
        mapLocationService.getLocationsFromQuery(query, count, filters)
    }

    override suspend fun getGooglePlaceDetails(
        placeId: String,
        token: AutocompleteSessionToken
    ): Place {
        // Only these fields are requested, so the other Place getters return null.
        val placeFields = listOf(
            Place.Field.LOCATION,
            Place.Field.VIEWPORT,
            Place.Field.FORMATTED_ADDRESS
        )
        val request =
            FetchPlaceRequest.builder(placeId, placeFields).setSessionToken(token).build()
        return placesClient.fetchPlace(request).await().place
    }

    /**
     * Only the top prediction is used, and it is returned with latLng filled in from its place
     * details. The result is null when there are no predictions.
     */
    override suspend fun searchForGooglePlace(query: String?, token: AutocompleteSessionToken) =
        searchForGooglePlaces(query, 1, token).firstOrNull()?.let {
            val place = getGooglePlaceDetails(it.placeId, token)
            it.apply {
                latLng = place.location
            }
        }

    override suspend fun searchForGooglePlaces(
        query: String?,
        maxResults: Int,
        token: AutocompleteSessionToken
    ) = FindAutocompletePredictionsRequest
        .builder()
        .setQuery(query)
        .setSessionToken(token)
        .build()
        .run {
            placesClient.findAutocompletePredictions(this)
        }.await()
        .autocompletePredictions.toSearchResults(maxResults)

    /**
     * Searches for locations matching the query.
     * This combines our search along with google places autocomplete
     * @param query   the search text
     * @param bounds  the search results from given bounds
     * @param radius  the count passed to the location query
     * @param token   google places autocomplete session token
     */
    override suspend fun searchForLocations(
        query: String,
        bounds: LatLngBounds?,
        radius: Int,
        maxResults: Int,
        queries: Map<String, String?>,
        token: AutocompleteSessionToken
    ): List<SearchResult> = searchForLocations(query, 0.0, 0.0, bounds, radius, maxResults, queries, token)

    /**
     * Searches from all locations from the provided.
     * This combines our search along with google places autocomplete
     * @param query   the search text
     * @param latitude  used when no bounds are given; 0.0 means unset
     * @param longitude used when no bounds are given; 0.0 means unset
     * @param radius  the count passed to the location query
     * @param bounds  the search results from given bounds
     * @param queries additional parameters to attach to the query
     * @param token   google places autocomplete session token
     */
    private suspend fun searchForLocations(
        query: String,
        latitude: Double,
        longitude: Double,
        bounds: LatLngBounds?,
        radius: Int,
        maxResults: Int,
        queries: Map<String, String?>,
        token: AutocompleteSessionToken
    ): List<SearchResult> {
        // Google predictions are added first, so they always come before the location results in
        // the returned list.
        val results = ArrayList<SearchResult>()
        try {
            val request = FindAutocompletePredictionsRequest
                .builder().apply {
                    setSessionToken(token)
                    setQuery(query)
                    bounds?.let {
                        // This is a bias, not a restriction: predictions outside the bounds can
                        // still be returned.
                        locationBias = RectangularBounds.newInstance(it)
                    }
                }.build()

            results += placesClient.findAutocompletePredictions(request)
                .await().autocompletePredictions.toSearchResults(maxResults)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ApiException(cause = e)
        }

        // The caller's map is copied, not changed. The "latitude" and "longitude" entries set
        // below replace any entries with those keys in queries.
        val mutableQueries = queries.toMutableMap()
        mutableQueries.apply {
            when {
                // Bounds take precedence: their center is sent, and the latitude and longitude
                // arguments are ignored.
                bounds != null -> {
                    put("latitude", bounds.center.latitude.toString())
                    put("longitude", bounds.center.longitude.toString())
                }
                // A coordinate of 0.0 on either axis counts as unset, so no position is sent then.
                latitude != 0.0 && longitude != 0.0 -> {
                    put("latitude", latitude.toString())
                    put("longitude", longitude.toString())
                }
            }
        }

        results += executeApiCall(getLocationsFromQueryApiCall(query, radius, mutableQueries.toMap())).toSearchResults()
        return results.toList()
    }

    /**
     * maxValue must not be negative. With 5 predictions, a maxValue of 3 keeps the first 3, and a
     * maxValue of 10 keeps all 5.
     */
    private fun List<AutocompletePrediction>.toSearchResults(maxValue: Int) =
        subList(0, maxValue.coerceAtMost(size)).map(::SearchResult)

    private fun List<PSLocation>.toSearchResults() =
        map { SearchResult(it, it.name, it.address) }

}
