/*
 * Fetches the current user's recently viewed locations and exposes them, along with loading, error
 * and colour-blind-mode state, as LiveData for a list screen. The public loadRecentLocations first
 * asks LocationRepository for the last known device location. Whether that succeeds or fails, it
 * then calls the private overload, which requests up to 50 entries from PlugShareDataSource and
 * maps each one to a LocationListItem. Every state change after construction uses postValue, so
 * the repository callbacks can run on any thread. A factory builds the instance from the services
 * held by PSApplication.
 */
package com.quaderix.plugshare.ui.bookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.quaderix.plugshare.PSApplication
import com.quaderix.plugshare.core.app.extensions.toMarkerStats
import com.quaderix.plugshare.core.app.util.PSLocationHelper
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.location.LocationCallback
import com.quaderix.plugshare.core.data.location.LocationRepository
import com.quaderix.plugshare.core.data.model.RecentlyViewedLocation
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.data.model.LocationListItem
import com.quaderix.plugshare.mobile.data.common.UserPreferencesImpl
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences

/**
 * View model for the list of recently viewed locations.
 */
class RecentLocationsViewModel(
    var user: User?,
    userPreferences: UserPreferences,
    private val repository: PlugShareDataSource,
    private val locationRepository: LocationRepository
) : ViewModel() {

    companion object {
        /**
         * Ignores modelClass and always builds this class. checkNotNull throws if the extras lack
         * the application, and the cast fails if the application is not a PSApplication.
         */
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as PSApplication
                // The user is read once at creation, so a later sign-in is not seen by this
                // instance.
                val user = application.cognitoUserController.user
                val userPreferences = UserPreferencesImpl(application.preferences)
                val repository = application.plugShareRepository
                val locationRepository = application.locationRepository
                return RecentLocationsViewModel(
                    user,
                    userPreferences,
                    repository,
                    locationRepository
                ) as T
            }
        }
    }

    /**
     * Upper bound passed to the recently-viewed request on each load.
     */
    private val MAX_LOCATIONS_TO_LOAD = 50

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _recentLocations = MutableLiveData<List<LocationListItem>>()
    val recentLocations: LiveData<List<LocationListItem>>
        get() = _recentLocations

    val isDataLoadingError = SingleLiveEvent<Boolean>()

    private val _colorBlindModeEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val colorBlindModeEnabled: LiveData<Boolean>
        get() = _colorBlindModeEnabled

    init {
        // Read once at construction, so a preference changed later shows up only in a new
        // instance.
        _colorBlindModeEnabled.value = userPreferences.colorBlindModeEnabled
    }

    fun loadRecentLocations() {
        // Once any list has been posted, even an empty one, further calls do nothing. After a
        // failed request the value is still null, so calling again retries the whole load.
        if (_recentLocations.value == null) {
            _isLoading.postValue(true)
            locationRepository.getLastLocation(object : LocationCallback {
                override fun onSuccess(coordinate: GeoJsonCoordinate?) {
                    loadRecentLocations(coordinate)
                }

                override fun onFailure(message: String) {
                    // A location failure still loads the list, just without a coordinate.
                    loadRecentLocations(null)
                }
            })
        }
    }

    private fun loadRecentLocations(coordinate: GeoJsonCoordinate?) {
        // Without a user no request is sent and only the loading flag is cleared.
        if (user != null) {
            repository.getRecentlyViewedLocations(
                MAX_LOCATIONS_TO_LOAD,
                object : ServiceCallback<List<RecentlyViewedLocation>> {
                    override fun onSuccess(response: List<RecentlyViewedLocation>) {
                        // Each entry's id fills both of the first two arguments, its iconType
                        // picks the marker icon, and the last two arguments are null.
                        _recentLocations.postValue(response.map {
                            LocationListItem(
                                it.id,
                                it.id,
                                PSLocationHelper.getMapMarkerIconResId(it.iconType),
                                it.toMarkerStats(),
                                it.name,
                                it.address,
                                null,
                                null
                            )
                        })
                        _isLoading.postValue(false)
                    }

                    override fun onFailure(message: String) {
                        _isLoading.postValue(false)
                        // The list is left untouched here, which keeps the retry path open.
                        isDataLoadingError.postValue(true)
                    }
                })
        } else {
            _isLoading.postValue(false)
        }
    }
}
