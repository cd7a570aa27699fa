/*
 * Analytics event for the add-later button with the fixed name "vehicle_later", typed as both a
 * monitoring event and a Firebase provider event so either consumer can take the same object.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AddVehicleLaterButtonClickedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
    @NotNull private final String firebaseAnalyticsName = "vehicle_later";
    /**
     * Set to null and never changed, so getFirebaseAnalyticsParams always returns null.
     */
    @Nullable private Map<String, Object> firebaseAnalyticsParams = null;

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
