/*
 * Resolves a place to coordinates and fetches filtered PlugShare locations near it. With a place
 * ID, loadLocations asks for the Google place details and then the nearby locations. Without one,
 * it first searches by the place name and uses the first result's ID. Every step runs through a
 * callback, and each failure or empty answer posts loading as false together with the network
 * error toast.
 */
package com.quaderix.plugshare.core.car.search

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.PSLocation
import com.brarator.plugshare.data.model.SearchResult
import com.brarator.plugshare.data.model.ServiceCallback
import com.quaderix.plugshare.core.car.R
import com.quaderix.plugshare.core.car.placelist.BaseLocationListMapViewModel

class SearchGeoLocationListMapViewModel(
    private val placeName: String,
    private val placeId: String? = null,
    private val placesSessionToken: AutocompleteSessionToken,
    private val filters: HashMap<String, String>,
    private val repository: PlugShareDataSource,
) : BaseLocationListMapViewModel() {
    private fun loadGooglePlaceDetailsThenLoadNearbyLocations(placeId: String) {
        repository.getGooglePlaceDetails(
            placeId,
            placesSessionToken,
            object : ServiceCallback<Place> {
                override fun onFailure(errorMessage: String?) {
                    dataLoading.postValue(false)
                    toastMessage.postValue(R.string.general_error_network_request)
                }

                override fun onSuccess(response: Place?) {
                    // Missing details or missing coordinates end the chain here with the same
                    // toast as a failed request.
                    if (response != null && response.latLng != null) {
                        loadLocationsNearby(
                            response.latLng?.latitude,
                            response.latLng?.longitude,
                        )
                    } else {
                        dataLoading.postValue(false)
                        toastMessage.postValue(R.string.general_error_network_request)
                    }
                }
            },
        )
    }

    private fun loadLocationsNearby(lat: Double?, lng: Double?) {
        // The only caller passes coordinates from a latLng it has already checked.
        if (lat != null && lng != null) {
            repository.getNearbyLocationsFiltered(
                lat,
                lng,
                count,
                false,
                filters,
                object : ServiceCallback<List<PSLocation>> {
                    override fun onFailure(errorMessage: String?) {
                        dataLoading.postValue(false)
                        toastMessage.postValue(R.string.general_error_network_request)
                    }

                    override fun onSuccess(response: List<PSLocation>?) {
                        // A null response keeps the previous list but still ends loading; a
                        // non-null one replaces the list in place, and psLocations reflects that
                        // change.
                        response?.let {
                            _psLocations.clear()
                            _psLocations.addAll(it)
                        }
                        dataLoading.postValue(false)
                    }
                },
            )
        }
    }

    private fun searchForGooglePlaceThenLoadNearbyLocations(query: String) {
        repository.searchForGooglePlace(
            query,
            1,
            placesSessionToken,
            object : ServiceCallback<List<SearchResult>> {
                override fun onFailure(errorMessage: String?) {
                    dataLoading.postValue(false)
                    toastMessage.postValue(R.string.general_error_network_request)
                }

                override fun onSuccess(response: List<SearchResult>?) {
                    if (!response.isNullOrEmpty()) {
                        // Only the first search result is used, so an ambiguous name resolves to
                        // the top match.
                        loadGooglePlaceDetailsThenLoadNearbyLocations(response[0].placeId)
                    } else {
                        dataLoading.postValue(false)
                        toastMessage.postValue(R.string.general_error_network_request)
                    }
                }
            },
        )
    }

    override fun loadLocations() {
        // A filled list skips reloading, so returning to this screen reuses the results; after an
        // empty result, the next start requests again.
        if (_psLocations.size > 0) return
        // Set before the requests so the screen shows loading while the chain runs.
        dataLoading.postValue(true)

        placeId?.let {
            loadGooglePlaceDetailsThenLoadNearbyLocations(it)
        } ?: searchForGooglePlaceThenLoadNearbyLocations(placeName)
    }
}
