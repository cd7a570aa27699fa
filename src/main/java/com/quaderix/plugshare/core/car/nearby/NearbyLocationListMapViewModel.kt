/*
 * Supplies nearby locations to the car screen. loadLocations fetches once around initialLocation,
 * and refreshLocations fetches again around the latest user location. Both share one callback that
 * replaces the list and clears the loading flag.
 */
package com.quaderix.plugshare.core.car.nearby

import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.PSLocation
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.car.R
import com.quaderix.plugshare.core.car.placelist.BaseLocationListMapViewModel

class NearbyLocationListMapViewModel(
    private val initialLocation: GeoJsonCoordinate?,
    private val useBestRanking: Boolean,
    private val repository: PlugShareDataSource
) : BaseLocationListMapViewModel() {

    private var userLocation: GeoJsonCoordinate?

    init {
        userLocation = initialLocation
    }

    /**
     * When useBestRanking is true, the setter writes "sort"="rank" into the given map itself, not
     * a copy; a null map stays null.
     */
    internal var filters: HashMap<String, String>? = null
        set(value) {
            if (useBestRanking) {
                value?.set("sort", "rank")
            }
            field = value
        }

    public override fun loadLocations() {
        // Without a starting location, an error resource id is posted and nothing is fetched.
        initialLocation ?: run {
            errorMessage.postValue(R.string.error_current_location_not_found)
            return
        }

        // An empty result leaves the list empty, so the next call requests again.
        if (_psLocations.size > 0) {
            // Data was loaded before
            return
        }

        dataLoading.postValue(true)
        repository.getNearbyLocationsFiltered(
            initialLocation.latitude,
            initialLocation.longitude,
            count,
            false,
            filters,
            getNearbyLocationsCallback
        )
    }

    fun refreshLocations() {
        // With no location, refresh does nothing and dataLoading is left unchanged.
        val userLocation = userLocation ?: return
        dataLoading.postValue(true)
        repository.getNearbyLocationsFiltered(
            userLocation.latitude,
            userLocation.longitude,
            count,
            false,
            filters,
            getNearbyLocationsCallback
        )
    }

    fun updateUserLocation(location: GeoJsonCoordinate?) {
        userLocation = location
    }

    private val getNearbyLocationsCallback = object : ServiceCallback<List<PSLocation>> {
        // A null body keeps the previous list but still clears the loading flag, so the screen
        // leaves its loading state.
        override fun onSuccess(nearbyLocations: List<PSLocation>?) {
            nearbyLocations?.let {
                _psLocations.clear()
                _psLocations.addAll(it)
            }
            dataLoading.postValue(false)
        }

        // A failure keeps the current list and reports through a toast rather than the error
        // screen.
        override fun onFailure(errorMessage: String?) {
            dataLoading.postValue(false)
            toastMessage.postValue(R.string.general_error_network_request)
        }
    }
}
