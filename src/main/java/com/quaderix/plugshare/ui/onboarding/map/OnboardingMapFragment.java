/*
 * Displays a background map for onboarding that the user can't move, built on the shared map
 * fragment base and a dedicated presenter. The presenter is created in onCreate, the embedded map
 * fragment is found and styled once its map is ready, and onStart lets the presenter position the
 * camera. Each time the camera settles, the visible bounds are sent to the presenter to load
 * locations in that region. The base's navigation and progress hooks are left as no-ops.
 */
package com.quaderix.plugshare.ui.onboarding.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.brarator.plugshare.common.util.PlugShareQueryHelper;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.map.BaseMapFragment;

public class OnboardingMapFragment extends BaseMapFragment {

    // === Instance variables ===

    private OnboardingMapPresenter presenter;

    // === Public implemented BaseMapFragment methods ===

    @Override
    public void startLocationDetail(int locationID) { /* Empty override */ }

    /**
     * No sign-in prompt is shown from the onboarding map.
     */
    @Override
    public void startLogInToViewPrivateLocations() { /* Empty override */ }

    /**
     * This map shows no progress indicator.
     */
    @Override
    public void setProgressBarVisibility(boolean visible) { /* Empty override */ }

    // === Public overridden Fragment methods ===

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onStart calls start(); it is given the shared
        // data source held on the application class.
        presenter = new OnboardingMapPresenter(this, PSApplication.mapLocationDataSource);
        // Registers the presenter with the base fragment.
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_map_embed, container,
                false);
        // The map fragment is declared in the inflated layout, so it is a child fragment and is
        // looked up through the child manager; storing it lets onCameraIdle reach it later.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_fragment);
        setSupportMapFragment(mapFragment);
        // Styling and listeners are applied asynchronously, once the map is ready.
        mapFragment.getMapAsync(this::setupMap);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onCameraIdle() {
        // The map is fetched again through the stored fragment rather than kept in a field.
        getSupportMapFragment().getMapAsync(googleMap -> {
            LatLngBounds mapBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
            // The visible bounds and a query filter built from the context go to the presenter,
            // which loads the locations within them.
            presenter.getLocationsInRegion(mapBounds, PlugShareQueryHelper.makeQueryFilter(
                    requireContext(), false));
        });
    }

    // === Private methods ===

    private void setupMap(GoogleMap googleMap) {
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(),
                R.raw.onboarding_map_style));
        UiSettings mapOptions = googleMap.getUiSettings();
        // The user can't pan or zoom, so camera moves come from code such as the presenter's
        // start().
        mapOptions.setAllGesturesEnabled(false);
        // Returning true consumes marker taps, so the map's default camera move and info window
        // don't happen.
        googleMap.setOnMarkerClickListener((marker) -> true);
        // Each time the camera stops, onCameraIdle runs and starts a region load.
        googleMap.setOnCameraIdleListener(this);
    }
}
