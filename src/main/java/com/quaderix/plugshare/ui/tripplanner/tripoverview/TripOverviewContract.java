/*
 * Declares the contract between the trip overview screen and its presenter. The presenter receives
 * start, warning selection and map marker events, and the view renders the route polyline,
 * waypoints, warning overlays and location cards. A second interface pair lets the card list bind
 * and react to each location through the presenter instead of holding the data itself.
 */
package com.quaderix.plugshare.ui.tripplanner.tripoverview;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline;
import com.quaderix.plugshare.core.data.model.trips.TripWarning;
import com.quaderix.plugshare.core.data.model.trips.TripWaypoint;

import java.util.List;

public class TripOverviewContract {

  interface View {
    void setLoadingVisibility(boolean isVisible);
    void displayTrip(GeoJsonPolyline polyline, List<TripWaypoint> waypoints);
    void displayWarnings(List<GeoJsonPolyline> warnings);
    void setTripWarningsButtonVisible(boolean isVisible);
    void displayWarningsToast();
    void highlightWaypoint(List<TripWaypoint> waypoints, int index);
    void displayPSLocationCards();
    void scrollCardsTo(int position);
    void startLocationDetail(int pslocationId);
    void showNetworkError();
    /**
     * The two corners give the bounds that the map is framed to for one warning.
     */
    void frameMapOnWarning(LatLng southwest, LatLng northeast);
    void displayWarningsDialog(List<TripWarning> warnings);

    /**
     * Lets a presenter skip UI calls once the view is gone, as TripListPresenter does with its own
     * view.
     */
    boolean isActive();
  }

  interface Presenter {
    void start();
    void onWarningSelected(int warningIndex);
    void onMarkerClick(Marker marker);
    void onMarkerAdded(Marker marker, TripWaypoint waypoint);
    void openWarnings();
  }

  interface PSLocationListItemView {
    void setLocationName(String locationName);
    void setPlugscore(double plugscore);
    void setConnectors(String connectorTypes);
  }

  interface PSLocationListPresenter {
    int getPSLocationCount();
    /**
     * Takes the index first and the view second, the reverse of TripListPresenter.onBindView.
     */
    void onBindPSLocationListViewHolder(int index, PSLocationListItemView view);
    void onCardClick(int position);
    void onPSLocationCardSnapped(int index);
  }

}
