/*
 * Holds a location's properties for the event sent when charging now is tapped and gives them to
 * two analytics providers. For Amplitude it builds a ChargingNowTappedFromReviewFlow event from
 * the stored fields; for Firebase Analytics it supplies the name chargingNow and no parameters.
 */
package com.quaderix.plugshare.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ChargingNowTappedFromReviewFlow;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

class ChargingNowTapped implements
        MonitoringEvent,
        AmplitudeMonitoringProvider.Event,
        FirebaseAnalyticsMonitoringProvider.Event {

    private final Double[] amenityTypes;
    private final String[] cpoNetwork;
    private final ChargingNowTappedFromReviewFlow.LocationAccessType locationAccessType;
    private final int locationId;
    private final String locationLatLong;
    private final boolean plugscoreExists;
    private final boolean pwpsExists;
    /**
     * Only plugTypes is marked nullable; it is passed as is to the Amplitude event.
     */
    @Nullable
    private final String[] plugTypes;

    public ChargingNowTapped(
            Double[] amenityTypes,
            String[] cpoNetwork,
            ChargingNowTappedFromReviewFlow.LocationAccessType locationAccessType,
            int locationId,
            String locationLatLong,
            boolean plugscoreExists,
            boolean pwpsExists,
            @Nullable String[] plugTypes
    ) {
        this.amenityTypes = amenityTypes;
        this.cpoNetwork = cpoNetwork;
        this.locationAccessType = locationAccessType;
        this.locationId = locationId;
        this.locationLatLong = locationLatLong;
        this.plugscoreExists = plugscoreExists;
        this.pwpsExists = pwpsExists;
        this.plugTypes = plugTypes;
    }

    @NonNull
    @Override
    public BaseEvent getAmplitudeEvent() {
        // The argument order differs from this class's constructor: plugTypes comes before the two
        // booleans, matching the order ChargingNowTappedFromReviewFlow takes.
        return new ChargingNowTappedFromReviewFlow(
                amenityTypes,
                cpoNetwork,
                locationAccessType,
                locationId,
                locationLatLong,
                plugTypes,
                plugscoreExists,
                pwpsExists
        );
    }

    @NonNull
    @Override
    public String getFirebaseAnalyticsName() {
        return "chargingNow";
    }

    @Nullable
    @Override
    public Map<String, Object> getFirebaseAnalyticsParams() {
        // No parameters are supplied for Firebase, so only the event name is sent there.
        return null;
    }
}
