/*
 * Fetches nearby locations through the repository and reports progress, results and errors through
 * the base view model's live data, which the screen observes.
 */
package com.brarator.plugshare.common.auto.nearby

import com.brarator.plugshare.common.R
import com.brarator.plugshare.common.auto.placelist.BaseLocationListMapViewModel
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.PSLocation
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

internal class NearbyLocationListMapViewModel(
    private val currentLocation: GeoJsonCoordinate?,
    useBestRanking: Boolean,
    private val filters: HashMap<String, String>,
    private val repository: PlugShareDataSource
) : BaseLocationListMapViewModel() {

    init {
        // This writes into the same map the screen built and still holds, so the screen's filters
        // also gain the rank sort.
        if (useBestRanking) {
            filters["sort"] = "rank"
        }
    }

    override fun loadLocations() {
        if (currentLocation == null) {
            errorMessage.postValue(R.string.error_current_location_not_found)
            return
        }

        // Once a list is held, later calls, such as another onStart, return without refetching.
        if (_psLocations.size > 0) {
            return
        }

        dataLoading.postValue(true)

        repository.getNearbyLocationsFiltered(
            currentLocation.latitude, currentLocation.longitude,
            count, false, filters,
            object : ServiceCallback<List<PSLocation>> {
                override fun onSuccess(response: List<PSLocation>?) {
                    // A null response keeps any earlier list but still clears the loading flag, so
                    // the screen redraws.
                    if (response != null) {
                        _psLocations.clear()
                        _psLocations.addAll(response)
                    }
                    dataLoading.postValue(false)
                }

                override fun onFailure(errorMessage: String?) {
                    // The failure text is ignored; the user sees a generic network toast and the
                    // list stays as it was.
                    dataLoading.postValue(false)
                    toastMessage.postValue(R.string.general_error_network_request)
                }
            })

    }

}
