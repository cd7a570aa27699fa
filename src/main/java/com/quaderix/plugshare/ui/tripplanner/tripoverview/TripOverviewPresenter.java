/*
 * Loads one trip for the signed-in user and drives the trip overview screen, which shows the route
 * and its legs on a map, a card list of charging locations and any trip warnings. start() fetches
 * the trip through the data source once. The callback stores the trip and builds the card list,
 * but draws only while the view is active; otherwise a later start() draws it. Markers are
 * attached to waypoints as the view adds them, so marker taps, card snaps and warning picks can be
 * mapped back to waypoint and card positions. The card methods read psLocations, which is filled
 * only after a trip has loaded.
 */
package com.quaderix.plugshare.ui.tripplanner.tripoverview;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline;
import com.quaderix.plugshare.core.data.model.trips.Trip;
import com.quaderix.plugshare.core.data.model.trips.TripWarning;
import com.quaderix.plugshare.core.data.model.trips.TripWaypoint;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.ArrayList;

public class TripOverviewPresenter
        implements TripOverviewContract.Presenter, TripOverviewContract.PSLocationListPresenter {
    private final AppConfig appConfig;
    private final CognitoUserController cognitoUserController;
    private final PlugShareDataSource plugShareDataSource;

    private Trip trip;
    /**
     * Locations of the waypoints that have one, in leg order. Card positions index this list, not
     * the legs: legs [A, B without location, C] give cards [A, C], so waypoint 2 is card 1.
     */
    private ArrayList<PSLocation> psLocations;
    private final int tripId;
    private final TripOverviewContract.View view;
    /**
     * False while the held trip has not reached the view, e.g. when it loaded while the view was
     * inactive.
     */
    private boolean tripDisplayed;

    public TripOverviewPresenter(TripOverviewContract.View view, CognitoUserController cognitoUserController,
            int tripId, PlugShareDataSource plugShareDataSource, AppConfig appConfig) {
        this.view = view;
        this.cognitoUserController = cognitoUserController;
        this.tripId = tripId;
        this.plugShareDataSource = plugShareDataSource;
        this.appConfig = appConfig;
    }

    /**
     * Sets the flag before drawing so start() does not draw the same trip again. The warnings
     * button is shown only for a non-empty warning list, and one polyline per warning is drawn, in
     * warning order.
     */
    private void displayTrip() {
        tripDisplayed = true;
        view.displayTrip(trip.getPolyline(), trip.getLegs());
        view.displayPSLocationCards();
        if (trip.getWarnings() != null && trip.getWarnings().size() > 0) {
            view.setTripWarningsButtonVisible(true);
            ArrayList<GeoJsonPolyline> warningPolylines = new ArrayList<>();
            for (TripWarning warning : trip.getWarnings()) {
                warningPolylines.add(warning.getPolyline());
            }
            view.displayWarnings(warningPolylines);
            view.displayWarningsToast();
        } else {
            view.setTripWarningsButtonVisible(false);
        }
    }

    /**
     * Rebuilds the list from scratch on each call. With no trip it does nothing and keeps the
     * previous list.
     */
    private void filterTripForPSLocationCards() {
        if (trip != null) {
            psLocations = new ArrayList<>();
            for (TripWaypoint waypoint : trip.getLegs()) {
                if (waypoint.getLocation() != null) {
                    psLocations.add(waypoint.getLocation());
                }
            }
        }
    }

    /**
     * Linear search that returns the first card whose location equals the waypoint's, or -1 if
     * none does. A location repeated in the trip always resolves to its first card.
     */
    private int getPSLocationPositionForWaypoint(TripWaypoint waypoint) {
        PSLocation locationForWaypoint = waypoint.getLocation();
        for (int i = 0; i < psLocations.size(); i++) {
            if (psLocations.get(i).equals(locationForWaypoint)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when no warning has the id. The trip's warning list must not be null, which
     * onWarningSelected checks first.
     */
    private TripWarning getTripWarningById(int warningId) {
        for (TripWarning warning : trip.getWarnings()) {
            if (warning.getId() == warningId) {
                return warning;
            }
        }
        return null;
    }

    /**
     * Matches against the marker stored on each leg by onMarkerAdded and returns -1 for a marker
     * that belongs to no leg.
     */
    private int getWaypointPositionForMarker(Marker marker) {
        for (int i = 0; i < trip.getLegs().size(); i++) {
            if (marker.equals(trip.getLegs().get(i).getMarker())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With no signed-in user nothing happens, and the loading indicator is never shown. On failure
     * the trip stays null, so the next start() tries again.
     */
    private void loadTrip() {
        if (cognitoUserController.getUser() != null) {
            view.setLoadingVisibility(true);
            plugShareDataSource.getTrip(cognitoUserController.getUser().getId(), tripId,
                    new ServiceCallback<Trip>() {
                        @Override
                        public void onFailure(String message) {
                            if (view.isActive()) {
                                view.setLoadingVisibility(false);
                                view.showNetworkError();
                            }
                        }

                        @Override
                        public void onSuccess(Trip data) {
                            // Stored and turned into cards even while the view is inactive, and
                            // tripDisplayed stays false, so start() can draw it on a later call.
                            trip = data;
                            filterTripForPSLocationCards();
                            if (view.isActive()) {
                                displayTrip();
                                view.setLoadingVisibility(false);
                            }
                        }
                    });
        }
    }

    @Override public int getPSLocationCount() {
        return psLocations.size();
    }

    @Override
    public void onBindPSLocationListViewHolder(int position,
            TripOverviewContract.PSLocationListItemView view) {
        PSLocation location = psLocations.get(position);
        view.setLocationName(location.getName());
        // Joins the outlets' short names with comma and space, for example ["A", "B"] becomes "A,
        // B".
        String connectorString =
                String.join(", ", appConfig.getOutletShortNames(location.getOutlets()));
        view.setConnectors(connectorString);
        view.setPlugscore(location.getPlugScore());
    }

    @Override public void onCardClick(int position) {
        PSLocation location = psLocations.get(position);
        view.startLocationDetail(location.getId());
    }

    @Override public void onMarkerAdded(Marker marker, TripWaypoint waypoint) {
        waypoint.setMarker(marker);
    }

    /**
     * A waypoint without a location has no card, so tapping its marker neither scrolls nor
     * highlights.
     */
    @Override public void onMarkerClick(Marker marker) {
        int waypointPosition = getWaypointPositionForMarker(marker);
        if (waypointPosition >= 0) {
            int cardPosition = getPSLocationPositionForWaypoint(trip.getLegs().get(waypointPosition));
            if (cardPosition >= 0) {
                view.scrollCardsTo(cardPosition);
                view.highlightWaypoint(trip.getLegs(), waypointPosition);
            }
        }
    }

    /**
     * Highlights every leg whose location equals the card's. If the location appears twice,
     * highlightWaypoint is called once for each leg, in leg order.
     */
    @Override public void onPSLocationCardSnapped(int position) {
        PSLocation location = psLocations.get(position);
        for (int i = 0; i < trip.getLegs().size(); i++) {
            TripWaypoint waypoint = trip.getLegs().get(i);
            if (waypoint.getLocation() != null && waypoint.getLocation().equals(location)) {
                view.highlightWaypoint(trip.getLegs(), i);
            }
        }
    }

    /**
     * The map is framed on the warning's start and end coordinates. The call is ignored when there
     * is no trip, no warning list or no warning with this id.
     */
    @Override public void onWarningSelected(int warningId) {
        if (trip != null && trip.getWarnings() != null) {
            TripWarning warning = getTripWarningById(warningId);
            if (warning != null) {
                PSLocation startLocation = warning.getStartLocation();
                PSLocation endLocation = warning.getEndLocation();
                view.frameMapOnWarning(
                        new LatLng(startLocation.getLatitude(), startLocation.getLongitude()),
                        new LatLng(endLocation.getLatitude(), endLocation.getLongitude()));
            }
        }
    }

    @Override public void openWarnings() {
        view.displayWarningsDialog(trip.getWarnings());
    }

    @Override public void start() {
        // Fetches only when no trip is held yet. A held trip that has not reached the view is shown
        // now; one already shown is not drawn again on each resume.
        if (trip == null) {
            loadTrip();
        } else if (!tripDisplayed) {
            displayTrip();
            view.setLoadingVisibility(false);
        }
    }
}
