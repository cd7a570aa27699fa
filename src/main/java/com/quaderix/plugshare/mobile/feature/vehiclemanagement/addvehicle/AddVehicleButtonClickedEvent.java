/*
 * Analytics event for the add-vehicle button, carrying the fixed name "vehicle_start_landing". It
 * implements both the monitoring event type and the Firebase provider's event interface, so the
 * same object can go wherever either type is expected.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AddVehicleButtonClickedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    @NotNull private final String firebaseAnalyticsName = "vehicle_start_landing";
    /**
     * Nothing here assigns this field, so it stays null and the getter reports no parameters.
     */
    @Nullable private Map<String, Object> firebaseAnalyticsParams;

    @NotNull
    @Override
    public String getFirebaseAnalyticsName() {
        return firebaseAnalyticsName;
    }

    @Nullable
    @Override
    public Map<String, Object> getFirebaseAnalyticsParams() {
        return firebaseAnalyticsParams;
    }

}
