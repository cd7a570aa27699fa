/*
 * Base fragment implementing the drawing and camera side of the map view. Each marker or camera
 * call is wrapped in SupportMapFragment.getMapAsync, so it runs once the GoogleMap is ready rather
 * than immediately. Subclasses must call setSupportMapFragment and setPresenter before any view
 * method runs, because these methods dereference both without checks. Location markers carry their
 * MapLocation as tag and are registered with the presenter, while a single geolocation marker is
 * tracked separately. onCameraIdle and the remaining view methods are left to subclasses.
 */
package com.quaderix.plugshare.ui.map;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.map.MapLocation;
import com.quaderix.plugshare.R;

public abstract class BaseMapFragment extends Fragment implements BaseMapContract.View, GoogleMap.OnCameraIdleListener {
    private final static String TAG = "BaseMapFragment";
    /**
     * Zoom level applied by moveMapToLocation, replacing whatever zoom the map had.
     */
    private final static float DEFAULT_ZOOM = 13.0f;

    private SupportMapFragment supportMapFragment;
    private BaseMapPresenter presenter;
    /**
     * The single marker for a geolocation; replaced by addGeolocationToMap and forgotten, not
     * removed, by reloadMap.
     */
    private Marker geolocationMarker;

    protected void setSupportMapFragment(SupportMapFragment supportMapFragment) {
        this.supportMapFragment = supportMapFragment;
    }

    protected void setPresenter(BaseMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void addGeolocationToMap(final LatLng latLng, final String title) {
        // The old marker is removed right away, but the replacement is only assigned later, when
        // the map callback runs.
        if (geolocationMarker != null) {
            geolocationMarker.remove();
        }

        supportMapFragment.getMapAsync(googleMap -> {
            geolocationMarker = googleMap.addMarker(new MarkerOptions().position(latLng).title(title));
            geolocationMarker.showInfoWindow();
        });
    }

    @Override
    public void addPSLocationToMap(int iconId, MapLocation location, boolean showInfoWindow) {
        supportMapFragment.getMapAsync(googleMap -> {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(iconId)));

            // If addMarker returns null, the location is never registered, so the presenter will
            // request it again on the next load.
            if (marker == null) {
                return;
            }

            // MapInfoWindowAdapter reads this tag to render the popup; without it the map shows
            // its default window.
            marker.setTag(location);
            marker.setTitle(location.getName());
            // Registering the id lets the presenter skip it on later loads and trim it once too
            // many markers exist.
            presenter.mapMarkerAdded(location.getId(), marker);

            if (showInfoWindow) {
                marker.showInfoWindow();
            }
        });
    }

    @Override
    public void displayGetLocationsError() {
        Toast.makeText(getActivity(), R.string.error_retrieving_locations, Toast.LENGTH_LONG).show();
        BaseApplication.firebaseCrashlytics.log("Get locations finished: FAILED");
    }

    protected SupportMapFragment getSupportMapFragment() {
        return supportMapFragment;
    }

    @Override
    public boolean isActive() {
        // True only while attached to an activity; presenter callbacks check this before touching
        // the view after an async load.
        return isAdded();
    }

    @Override
    public void moveMapToBounds(LatLngBounds bounds) {
        supportMapFragment.getMapAsync(googleMap -> {
            // Fits the bounds to the map view's measured size with zero padding, falling back to
            // the full display size before the map is laid out.
            View mapView = supportMapFragment.getView();
            int width = mapView != null && mapView.getWidth() > 0 ? mapView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = mapView != null && mapView.getHeight() > 0 ? mapView.getHeight() : getResources().getDisplayMetrics().heightPixels;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0));
        });
    }

    @Override
    public void moveMapToCameraPosition(CameraPosition cameraPosition, boolean animate) {
        supportMapFragment.getMapAsync(googleMap -> {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);

            if (animate) {
                googleMap.animateCamera(update);
            } else {
                googleMap.moveCamera(update);
            }
        });
    }

    @Override
    public void moveMapToLocation(double latitude, double longitude, boolean animate) {
        supportMapFragment.getMapAsync(googleMap -> {
            // Always centers at DEFAULT_ZOOM, so a user's current zoom is discarded.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), DEFAULT_ZOOM);

            if (animate) {
                googleMap.animateCamera(cameraUpdate);
            } else {
                googleMap.moveCamera(cameraUpdate);
            }
        });
    }

    @Override
    public void reloadMap() {
        // Only drops the reference, so the next addGeolocationToMap has no old marker to remove;
        // the marker object itself is not touched here.
        geolocationMarker = null;
    }

    @Override
    public void setMapContentDescForTesting(String contentDesc) {
        // The map fragment's view is null before it is created or after it is destroyed; the label
        // is skipped then.
        if (supportMapFragment.getView() != null) {
            supportMapFragment.getView().setContentDescription(contentDesc);
        }
    }
}
