/*
 * Loads one trip for a user, keeps only the stops that have a location, and publishes them
 * starting at the stop nearest the current location. start triggers the repository call, and its
 * callback posts either the waypoint list or a network-error string resource. The current location
 * is held here and replaced by onCurrentLocationUpdated; only the ordering step reads it, so an
 * update affects the next load, not a list already posted.
 */
package com.brarator.plugshare.common.auto.trips;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.util.SingleLiveEvent;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.trips.Trip;
import com.brarator.plugshare.data.model.trips.TripWaypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class TripLegsListViewModel {
    private static final String TAG = "TripLegsListViewModel";
    private final PlugShareDataSource repository;
    private final int tripId;
    private final int userId;
    private GeoJsonCoordinate currentLocation;
    /**
     * Stays null until the first successful load, which the screen treats as still loading.
     */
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

    /**
     * Sorts a copy by distance from the current location and returns its head, leaving the
     * caller's list order intact. SphericalUtil gives meters and the difference is cast to int,
     * e.g. 120.4 and 120.9 compare as equal. With no current location every pair compares equal,
     * so the first waypoint is returned. The list must be non-empty; the caller checks this.
     */
    private TripWaypoint getClosestWaypoint(List<TripWaypoint> waypoints) {
        List<TripWaypoint> listCopy = new ArrayList<>(waypoints);
        Collections.sort(listCopy, (w1, w2) -> {
            if (currentLocation == null) return 0;

            LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            LatLng w1LatLng = w1.getLatLngForMap();
            LatLng w2LatLng = w2.getLatLngForMap();
            double d1 = SphericalUtil.computeDistanceBetween(currentLatLng, w1LatLng);
            double d2 = SphericalUtil.computeDistanceBetween(currentLatLng, w2LatLng);

            return (int) (d1 - d2);
        });
        return listCopy.get(0);
    }

    private void loadTrip() {
        repository.getTrip(userId, tripId, new ServiceCallback<Trip>() {
            @Override
            public void onFailure(String errorMessage) {
                // The error text is dropped; the screen shows a generic network-error toast and
                // the waypoint list keeps its previous value.
                toastMessage.postValue(R.string.general_error_network_request);
            }

            @Override
            public void onSuccess(Trip result) {
                // remove geolocations, only PlugShare locations are listed
                List<TripWaypoint> plugshareLocations = removeGeoLocations(result.getLegs());
                // start the list at the waypoint closest to the current location
                if (plugshareLocations.size() > 0) {
                    // postValue allows the callback to run off the main thread; observers receive
                    // the value on the main thread.
                    tripWaypoints.postValue(sortTripWaypointsByDistanceFromUser(plugshareLocations));
                } else {
                    tripWaypoints.postValue(plugshareLocations);
                }
            }
        });
    }

    // keeps only the waypoints that are PlugShare locations
    private List<TripWaypoint> removeGeoLocations(List<TripWaypoint> waypoints) {
        List<TripWaypoint> result = new ArrayList<>();

        for (TripWaypoint waypoint: waypoints) {
            if (waypoint.getLocation() != null) {
                result.add(waypoint);
            }
        }
        return result;
    }

    /**
     * Keeps the trip's own order but drops the stops before the closest one, e.g. [A, B, C, D]
     * with C closest gives [C, D]. The loop pops the head until it matches the closest waypoint,
     * which it puts back, or until one waypoint remains.
     */
    private List<TripWaypoint> sortTripWaypointsByDistanceFromUser(List<TripWaypoint> waypoints) {
        TripWaypoint closestWaypoint = getClosestWaypoint(waypoints);
        LinkedList<TripWaypoint> linkedListWaypoints = new LinkedList<>(waypoints);
        try {
            // drop the waypoints before the closest one so that the list
            // starts with the closest waypoint
            TripWaypoint firstWpt;
            do {
                firstWpt = linkedListWaypoints.removeFirst();
                if (firstWpt.equals(closestWaypoint)) {
                    linkedListWaypoints.addFirst(firstWpt);
                }
            } while(!firstWpt.equals(closestWaypoint) && linkedListWaypoints.size() > 1);
        } catch (NoSuchElementException e) {
            Log.e(TAG, "sortTripWaypointsByDistanceFromUser", e);
        }
        return linkedListWaypoints;
    }

    public LiveData<Integer> getToastMessage() {
        return toastMessage;
    }

    public MutableLiveData<List<TripWaypoint>> getTripWaypoints() {
        return tripWaypoints;
    }

    /**
     * Only stored; the list already posted is not reordered until the next load.
     */
    public void onCurrentLocationUpdated(GeoJsonCoordinate currentLocation) {
        Log.d(TAG, "onCurrentLocationUpdated");
        this.currentLocation = currentLocation;
    }

    public void start() {
        loadTrip();
    }
}
