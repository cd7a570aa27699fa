/*
 * Loads one trip for a user, keeps only the waypoints that have a location, orders them by
 * distance from the last known position, and publishes the result for the legs screen to observe.
 * start issues the request, and the callback posts either the waypoint list or a network-error
 * string id, each through its own holder. The current location is the only state changed after
 * construction. onCurrentLocationUpdated replaces it, and the sort reads whichever value is set
 * when a response arrives.
 */
package com.quaderix.plugshare.core.car.trips;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.brarator.plugshare.common.util.SingleLiveEvent;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.trips.Trip;
import com.brarator.plugshare.data.model.trips.TripWaypoint;
import com.quaderix.plugshare.core.car.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Responsible for driving the generation of elements displayed in the Trips Leg screen.
 * Data is retrieved from the network through an instance of {@link PlugShareDataSource<T>}.
 */

public class TripLegsListViewModel {
    private static final String TAG = TripLegsListViewModel.class.getSimpleName();

    /**
     * Null until a location is known. While it is null, the sort leaves the filtered list in its
     * received order.
     */
    private GeoJsonCoordinate currentLocation;
    private final int tripId;
    private final int userId;
    private final PlugShareDataSource repository;
    private final MutableLiveData<List<TripWaypoint>> tripWaypoints;
    private final SingleLiveEvent<Integer> toastMessage;

    public TripLegsListViewModel(int userId, int tripId, GeoJsonCoordinate currentLocation, PlugShareDataSource repository) {
        this.userId = userId;
        this.tripId = tripId;
        this.currentLocation = currentLocation;
        this.repository = repository;

        tripWaypoints = new MutableLiveData<>();
        toastMessage = new SingleLiveEvent<>();
    }

    private void loadTrip() {
        repository.getTrip(userId, tripId, new ServiceCallback<Trip>() {
            @Override
            public void onSuccess(Trip trip) {
                List<TripWaypoint> tripWaypoints = removeGeoLocations(trip.getLegs()); // Remove all of the "Geo" locations.

                // Sorting is skipped for an empty list, but the empty list is still posted so the
                // screen leaves its loading state.
                if (tripWaypoints.size() > 0) {
                    // postValue hands the value to the main thread, so this callback itself may
                    // run on any thread.
                    TripLegsListViewModel.this.tripWaypoints.postValue(sortTripWaypointsByDistanceFromUser(tripWaypoints));
                }
                else {
                    TripLegsListViewModel.this.tripWaypoints.postValue(tripWaypoints);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // The error text is ignored. Observers receive only a generic network-error string
                // id, and the waypoint list keeps its previous value.
                toastMessage.postValue(R.string.general_error_network_request);
            }
        });
    }

    private List<TripWaypoint> removeGeoLocations(List<TripWaypoint> tripWaypoints) {
        List<TripWaypoint> filteredTripWaypoints = new ArrayList<>();

        for (TripWaypoint tw : tripWaypoints) {
            if (tw.getLocation() != null) {
                filteredTripWaypoints.add(tw);
            }
        }

        return filteredTripWaypoints;
    }

    private List<TripWaypoint> sortTripWaypointsByDistanceFromUser(List<TripWaypoint> tripWaypoints) {
        // Sorts a copy, so the list passed in is left unchanged.
        List<TripWaypoint> sortedList = new ArrayList<>(tripWaypoints);

        Collections.sort(sortedList, (lhs, rhs) -> {
            if (currentLocation == null) {
                return 0; // keep same order
            }

            LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            LatLng lhsLatLng = lhs.getLatLngForMap();
            LatLng rhsLatLng = rhs.getLatLngForMap();

            double lhsDistance = SphericalUtil.computeDistanceBetween(currentLatLng, lhsLatLng);
            double rhsDistance = SphericalUtil.computeDistanceBetween(currentLatLng, rhsLatLng);

            // Distances are in meters and the difference is truncated. For example, 1500.7 minus
            // 1200.2 gives 300, so the left waypoint sorts after the right. Waypoints less than
            // one meter apart compare as equal and keep their relative order, because
            // Collections.sort is stable.
            return (int) (lhsDistance - rhsDistance);
        });

        return sortedList;
    }

    /**
     * Returns a {@link LiveData} instance which emits a {@link Integer} that represents the
     * string id of the message to display.
     */
    public LiveData<Integer> getToastMessage() {
        return toastMessage;
    }

    public MutableLiveData<List<TripWaypoint>> getTripWaypoints() {
        return tripWaypoints;
    }

    public void onCurrentLocationUpdated(GeoJsonCoordinate coordinate) {
        Log.d(TAG, "onCurrentLocationUpdated");
        currentLocation = coordinate;
    }

    public void start() {
        // Every call sends a new request, and the screen calls it on each resume.
        loadTrip();
    }
}
