/*
 * Loads the signed-in user's recently viewed charging locations and exposes them to the UI as
 * LiveData list items. The public loader first asks the location source for the last known
 * position, and either outcome continues into the private loader. That loader requests up to 50
 * entries and maps each into a LocationListItem. Loading state, the result list and the error flag
 * are posted from callbacks, so they may be updated from background threads.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.ui.recentlyviewed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.toMarkerStats
import com.quaderix.plugshare.core.app.util.PSLocationHelper
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.location.LocationCallback
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.model.RecentlyViewedLocation
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.feature.bookmarks.model.LocationListItem

class RecentLocationsViewModel(
    private val userController: CognitoUserController,
    userPreferences: UserPreferences,
    private val repository: PlugShareDataSource,
    private val locationRepository: LocationDataSource
) : ViewModel() {

    /**
     * Passed as the count argument of getRecentlyViewedLocations, which caps a single request at
     * 50 entries.
     */
    private val MAX_LOCATIONS_TO_LOAD = 50

    private val _isLoading = MutableLiveData<Boolean>()
    private val _recentLocations = MutableLiveData<List<LocationListItem>>()
    /**
     * Posted true only when the service call fails. A missing user or a failed location lookup
     * never sets it.
     */
    val isDataLoadingError = SingleLiveEvent<Boolean>()
    private val _colorBlindModeEnabled = MutableLiveData<Boolean>()
    val colorBlindModeEnabled: LiveData<Boolean> get() = _colorBlindModeEnabled
    val recentLocations: LiveData<List<LocationListItem>> get() = _recentLocations
    val isLoading: LiveData<Boolean> get() = _isLoading

    init {
        // Read once at construction with setValue, which requires the main thread. Later
        // preference changes are not picked up by this class.
        _colorBlindModeEnabled.value = userPreferences.getColorBlindModeEnabled()
    }

    fun loadRecentLocations() {
        // Guards against reloading. The list is non-null only after a successful response, so
        // after a failure or a missing user a later call tries again. An empty response still
        // counts as loaded.
        if (_recentLocations.value == null) {
            _isLoading.postValue(true)
            locationRepository.getLastLocation(object: LocationCallback {
                override fun onSuccess(coordinate: GeoJsonCoordinate?) {
                    loadRecentLocations(coordinate)
                }

                override fun onFailure(message: String?) {
                    // A failed position lookup does not stop the load; it continues the same way
                    // with no coordinate.
                    loadRecentLocations(null)
                }
            })
        }
    }

    private fun loadRecentLocations(coordinate: GeoJsonCoordinate?) {
        userController.getUser()?.also { user ->
            repository.getRecentlyViewedLocations(MAX_LOCATIONS_TO_LOAD,
                object : ServiceCallback<List<RecentlyViewedLocation>> {
                    override fun onSuccess(response: List<RecentlyViewedLocation>) {
                        _recentLocations.postValue(response.map { location ->
                            LocationListItem(
                                location.id,
                                location.id,
                                with(PSLocationHelper) { location.iconType.mapMarkerIconResId },
                                location.toMarkerStats(),
                                location.name,
                                location.address,
                                null,
                                null
                            )
                        }
                        )
                        _isLoading.postValue(false)
                    }

                    override fun onFailure(errorMessage: String?) {
                        _isLoading.postValue(false)
                        isDataLoadingError.postValue(true)
                    }
                })
        } ?: _isLoading.postValue(false)
    }
}
