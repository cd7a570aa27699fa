/*
 * Turns a place into coordinates and then fetches the charging locations around them through a
 * chain of repository callbacks. With a place id it goes straight to the place-details lookup;
 * without one it first searches by name and uses the first result's id. The coordinates from the
 * details then drive a filtered nearby search whose results replace the inherited _psLocations
 * list. Every failure or empty answer along the chain sets dataLoading back to false and posts the
 * same network-error toast.
 */
package com.brarator.plugshare.common.auto.search

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.brarator.plugshare.common.R
import com.brarator.plugshare.common.auto.placelist.BaseLocationListMapViewModel
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.PSLocation
import com.brarator.plugshare.data.model.SearchResult
import com.brarator.plugshare.data.model.ServiceCallback
import java.util.HashMap

class SearchGeoLocationListMapViewModel(
    private val placeName: String,
    private val placeId: String? = null,
    private val placesSessionToken: AutocompleteSessionToken,
    private val filters: HashMap<String, String>,
    private val repository: PlugShareDataSource
): BaseLocationListMapViewModel() {

    override fun loadLocations() {
        // A list holding at least one location counts as loaded; an empty result leaves it empty,
        // so a later call tries again.
        if (_psLocations.size > 0){
            return
        }

        dataLoading.postValue(true)
        // Because let is inline, this return leaves loadLocations itself, so the name search below
        // runs only when placeId is null.
        placeId?.let { id ->
            loadGooglePlaceDetailsThenLoadNearbyLocations(id)
            return
        }
        searchForGooglePlaceThenLoadNearbyLocations(placeName)
    }

    private fun searchForGooglePlaceThenLoadNearbyLocations(query: String) {
        // The same session token is passed to both the search and the details call, so both belong
        // to one autocomplete session.
        repository.searchForGooglePlace(query, 1, placesSessionToken, object :
            ServiceCallback<List<SearchResult>> {
            override fun onFailure(errorMessage: String?) {
                dataLoading.postValue(false)
                toastMessage.postValue(R.string.general_error_network_request)
            }

            override fun onSuccess(response: List<SearchResult>?) {
                if (!response.isNullOrEmpty()) {
                    // Only the first search result is used; an empty or null list takes the error
                    // path below.
                    loadGooglePlaceDetailsThenLoadNearbyLocations(response[0].placeId)
                } else {
                    dataLoading.postValue(false)
                    toastMessage.postValue(R.string.general_error_network_request)
                }
            }
        })
    }

    private fun loadGooglePlaceDetailsThenLoadNearbyLocations(placeId: String) {
        repository.getGooglePlaceDetails(placeId, placesSessionToken,
            object : ServiceCallback<Place> {
                override fun onFailure(errorMessage: String?) {
                    dataLoading.postValue(false)
                    toastMessage.postValue(R.string.general_error_network_request)
                }

                override fun onSuccess(response: Place?) {
                    // A place without coordinates cannot anchor a nearby search, so it is reported
                    // as an error.
                    if (response?.latLng != null) {
                        loadLocationsNearby(response.latLng?.latitude, response.latLng?.longitude)
                    } else {
                        dataLoading.postValue(false)
                        toastMessage.postValue(R.string.general_error_network_request)
                    }
                }
            })


    }

    private fun loadLocationsNearby(latitude: Double?, longitude: Double?) {
        // The only caller reaches here after checking latLng, so both values are present on that
        // path.
        if (latitude != null && longitude != null) {
            repository.getNearbyLocationsFiltered(latitude, longitude, count, false, filters,
                object : ServiceCallback<List<PSLocation>> {
                    override fun onFailure(errorMessage: String?) {
                        dataLoading.postValue(false)
                        toastMessage.postValue(R.string.general_error_network_request)
                    }

                    override fun onSuccess(response: List<PSLocation>?) {
                        // clear then addAll replaces the old list; a null response keeps the
                        // previous list but still ends loading.
                        response?.let { locations ->
                            _psLocations.clear()
                            _psLocations.addAll(locations)
                        }
                        // Posted after the list is updated, so observers that redraw on this value
                        // read the finished list.
                        dataLoading.postValue(false)
                    }
                })
        }
    }
}
