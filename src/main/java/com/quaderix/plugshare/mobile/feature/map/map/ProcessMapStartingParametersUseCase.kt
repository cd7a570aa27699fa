/*
 * Decides where the map first points when it opens, based on which kind of starting parameters it
 * gets. execute hands each variant to its own handler, which either emits events or selects a
 * location through the caller's Support and reports whether the start was handled. If it was not,
 * the code falls back to the saved camera position. With no saved position, it asks Support to
 * move to the device location and tells the caller to do so again once permission is granted.
 * Support is the only way results reach the screen, so every map move, selection and toast goes
 * through it.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.widget.Toast
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.quaderix.plugshare.core.data.map.repository.MapLocationDataSource
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepository
import com.quaderix.plugshare.core.data.model.map.MapLocation
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import java.util.concurrent.CancellationException

class ProcessMapStartingParametersUseCase(
    private val userPreferences: UserPreferences,
    private val mapLocationDataSource: MapLocationDataSource,
    private val mapSearchRepository: MapSearchRepository,
) {

    /**
     * The flag is true only on the fallback path where no saved camera position was used and
     * moveMapToDeviceLocation was called.
     */
    data class Result(
        val isMoveMapToDeviceLocationOnPermissionGranted: Boolean,
    )

    interface Support {
        fun addEvent(event: Event)

        suspend fun moveMapToDeviceLocation()

        fun selectPlugShareMapLocation(mapLocation: MapLocation)

        fun selectGeoMapLocation(geoMapLocation: GeoMapLocation)
    }

    suspend fun execute(
        startingParameters: MapStartingParameters,
        support: Support
    ): Result {
        // Each handler returns true when it has already positioned the map or selected a location.
        // StartDefault always falls through to the fallback below.
        val isProcessed = when (startingParameters) {
            is MapStartingParameters.StartAtLocation -> {
                processStartAtLocation(
                    startAtLocation = startingParameters,
                    support = support,
                )
            }

            is MapStartingParameters.StartWithBounds -> {
                processStartWithBounds(
                    startWithBounds = startingParameters,
                    support = support,
                )
            }

            is MapStartingParameters.StartWithCoordinates -> {
                processStartWithCoordinates(
                    startWithCoordinates = startingParameters,
                    support = support,
                )
            }

            is MapStartingParameters.StartWithQuery -> {
                processStartWithQuery(
                    startWithQuery = startingParameters,
                    support = support,
                )
            }

            is MapStartingParameters.StartDefault -> {
                false
            }
        }
        // A handled start never requests the device-location move after permission is granted.
        if (isProcessed) {
            return Result(isMoveMapToDeviceLocationOnPermissionGranted = false)
        }

        // Only a StartDefault with isStartAtUserLocation set skips the saved position. A handler
        // that returned false, such as after a failed lookup, still restores the last camera
        // position.
        val isStartAtUserLocation = (startingParameters as? MapStartingParameters.StartDefault)
            ?.isStartAtUserLocation ?: false
        val lastMapCameraPosition = if (isStartAtUserLocation) {
            null
        } else {
            userPreferences.getLastMapCameraPosition()
        }
        if (lastMapCameraPosition != null) {
            support.addEvent(
                event = Event.MoveMapToCameraPositionEvent(
                    cameraPosition = lastMapCameraPosition,
                    isAnimate = false,
                )
            )
        } else {
            // This is reached both when the user location is requested and when no position was
            // ever saved.
            support.moveMapToDeviceLocation()
            return Result(isMoveMapToDeviceLocationOnPermissionGranted = true)
        }

        return Result(isMoveMapToDeviceLocationOnPermissionGranted = false)
    }

    private suspend fun processStartAtLocation(
        startAtLocation: MapStartingParameters.StartAtLocation,
        support: Support,
    ): Boolean {
        try {
            // When no position is saved, both coordinates passed below are null.
            val lastMapCameraPosition = userPreferences.getLastMapCameraPosition()

            val mapLocation = mapLocationDataSource.getMapLocation(
                startAtLocation.locationId,
                lastMapCameraPosition?.target?.latitude,
                lastMapCameraPosition?.target?.longitude,
            )

            support.selectPlugShareMapLocation(mapLocation = mapLocation)

            return true
        } catch (_: CancellationException) {
            return true
        } catch (_: Exception) {
            // The long toast is shown, then false is returned below so execute still positions the
            // map through the fallback.
            support.addEvent(Event.ShowToastEvent(resId = R.string.map__map__error_retrieving_starting_location, Toast.LENGTH_LONG))
        }

        return false
    }

    private fun processStartWithBounds(
        startWithBounds: MapStartingParameters.StartWithBounds,
        support: Support,
    ): Boolean {
        support.addEvent(
            Event.MoveMapToBoundsEvent(
                bounds = startWithBounds.bounds,
                isAddPadding = false,
                isAnimate = false
            )
        )

        return true
    }

    private fun processStartWithCoordinates(
        startWithCoordinates: MapStartingParameters.StartWithCoordinates,
        support: Support,
    ): Boolean {
        // Zoom is fixed at 13; bearing and tilt keep the builder defaults.
        val cameraPosition = CameraPosition.builder()
            .target(
                LatLng(
                    /* latitude = */ startWithCoordinates.latitude,
                    /* longitude = */ startWithCoordinates.longitude
                )
            )
            .zoom(13.0f)
            .build()
        support.addEvent(
            event = Event.MoveMapToCameraPositionEvent(
                cameraPosition = cameraPosition,
                isAnimate = false,
            )
        )

        return true
    }

    private suspend fun processStartWithQuery(
        startWithQuery: MapStartingParameters.StartWithQuery,
        support: Support,
    ): Boolean {
        val query = startWithQuery.query
        // A null or blank query skips the search and uses the fallback without any toast.
        if (query.isNullOrBlank()) return false

        val searchResult = try {
            // Each call starts a fresh autocomplete session token.
            val searchSessionToken = AutocompleteSessionToken.newInstance()

            mapSearchRepository.searchForGooglePlace(
                query,
                searchSessionToken,
            )
        } catch (_: CancellationException) {
            // Unlike processStartAtLocation, cancellation here returns false, so execute continues
            // to the fallback.
            return false
        } catch (_: Exception) {
            support.addEvent(Event.ShowToastEvent(resId = R.string.map__map__error_retrieving_starting_query, Toast.LENGTH_LONG))

            return false
        }

        try {
            // When no GeoMapLocation can be built from the result, the code falls back silently,
            // with no toast.
            val geoMapLocation = GeoMapLocation.from(result = searchResult) ?: return false
            support.selectGeoMapLocation(geoMapLocation = geoMapLocation)

            return true
        } catch (_: CancellationException) {
            return false
        } catch (_: Exception) {
            // This is the same error toast as a failed search, so the user sees no difference
            // between the two failures.
            support.addEvent(Event.ShowToastEvent(resId = R.string.map__map__error_retrieving_starting_query, Toast.LENGTH_LONG))

            return false
        }
    }
}
