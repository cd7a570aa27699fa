/*
 * Presenter for the onboarding map that moves the view to a fixed coordinate when started and
 * ignores location taps.
 */
package com.quaderix.plugshare.ui.onboarding.map;

import com.google.android.gms.maps.model.LatLng;
import com.brarator.plugshare.data.map.MapLocationDataSource;
import com.quaderix.plugshare.ui.map.BaseMapContract;
import com.quaderix.plugshare.ui.map.BaseMapPresenter;

public class OnboardingMapPresenter extends BaseMapPresenter {

    /**
     * Fixed camera target used by start().
     */
    private static final LatLng SANTA_MONICA = new LatLng(34.0195, -118.4912);

    /**
     * The view passed to the constructor, also handed to the base presenter.
     */
    private final BaseMapContract.View view;

    public OnboardingMapPresenter(BaseMapContract.View view, MapLocationDataSource dataSource) {
        super(view, dataSource);
        this.view = view;
    }

    @Override
    public void start() {
        super.start();
        // Runs the base start first, then moves the map to SANTA_MONICA.
        view.moveMapToLocation(SANTA_MONICA.latitude, SANTA_MONICA.longitude, false);
    }

    /**
     * Opening a location does nothing on the onboarding map.
     */
    @Override
    public void openLocation(int id, int pos) { /* Empty override */ }
}
