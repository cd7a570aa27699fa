/*
 * Loads one trip for the signed-in user, keeps only legs that have a location, and orders them by
 * straight-line distance from the last known position before publishing them as LiveData. Any
 * failure publishes a string resource id as a toast event instead. currentLocation is mutable and
 * is read only when sorting, so a new position from onCurrentLocationUpdated affects only the next
 * loadTrip call.
 */
package com.quaderix.plugshare.core.feature.autoui.trips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.trips.model.TripWaypoint
import com.quaderix.plugshare.core.data.trips.repository.TripsRepository

class TripLegsListViewModel(
    private val tripId: Int,
    private var currentLocation: GeoJsonCoordinate?,
    private val cognitoUserController: CognitoUserController,
    private val tripsRepository: TripsRepository
) {

    private val _toastMessage = SingleLiveEvent<Int>()
    val toastMessage: LiveData<Int> = _toastMessage

    private val _tripWaypoints = MutableLiveData<List<TripWaypoint>>()
    val tripWaypoints: LiveData<List<TripWaypoint>> = _tripWaypoints

    /**
     * Keeps only waypoints whose location is set, so legs without one never reach the sort or the
     * published list.
     */
    private fun removeGeoLocations(tripWaypoints: List<TripWaypoint>): List<TripWaypoint> {
        // Return a new filtered list instead of modifying in place.
        return tripWaypoints.filter { it.location != null }
    }

    private fun sortTripWaypointsByDistanceFromUser(tripWaypoints: List<TripWaypoint>): List<TripWaypoint> {
        // With no known position, the waypoints keep the order the repository returned.
        val currentLocation = currentLocation ?: return tripWaypoints
        val currentLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)
        // Waypoints without map coordinates compare as equal to any other waypoint.
        return tripWaypoints.sortedWith { tripWaypoint, otherTripWaypoint ->
            val coord = tripWaypoint.getLatLngForMap()
            val otherCoord = otherTripWaypoint.getLatLngForMap()
            // Distances are in meters, and their difference is truncated toward zero. For example,
            // 1200.7 m against 1200.2 m gives 0, and because sortedWith is stable those two
            // waypoints keep their input order.
            if (coord != null && otherCoord != null) {
                (SphericalUtil.computeDistanceBetween(currentLatLng, coord) -
                    SphericalUtil.computeDistanceBetween(currentLatLng, otherCoord)).toInt()
            } else {
                0
            }
        }
    }

    suspend fun loadTrip() {
        // With no signed-in user this returns without publishing anything, so observers keep the
        // previous value, which is null before any load.
        val user = cognitoUserController.user ?: return
        try {
            val trip = tripsRepository.getTrip(user.id, tripId)
            // Compute the filtered and sorted list in a local variable.
            val filteredLegs = removeGeoLocations(trip.legs ?: emptyList())
            // An empty result is still published as an empty list rather than left null, so it
            // replaces any earlier value.
            val updatedLegs = if (filteredLegs.isNotEmpty()) {
                sortTripWaypointsByDistanceFromUser(filteredLegs)
            } else {
                filteredLegs
            }
            // This uses setValue, so the coroutine must resume on the main thread here.
            _tripWaypoints.value = updatedLegs
        } catch (exception: Exception) {
            // Any exception from the fetch or the processing shows one generic network-error
            // message, and tripWaypoints keeps its last value.
            _toastMessage.value = R.string.general_error_network_request
        }
    }

    fun onCurrentLocationUpdated(currentLocation: GeoJsonCoordinate) {
        // This only stores the position. The list already published is not re-sorted.
        this.currentLocation = currentLocation
    }
}
