/*
 * Monitoring event for the Firebase Analytics provider whose name is always vehicle_later and
 * whose parameter map is always null.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AddVehicleLaterButtonClickedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    @NotNull
    private final String firebaseAnalyticsName = "vehicle_later";

    @Nullable
    private Map<String, Object> firebaseAnalyticsParams = null;

    /**
     * Takes no arguments and sets no state, so every instance reports exactly the same name and
     * parameters.
     */
    public AddVehicleLaterButtonClickedEvent() {
    }

    @NotNull
    @Override
    public String getFirebaseAnalyticsName() {
        return this.firebaseAnalyticsName;
    }

    @Nullable
    @Override
    public Map<String, Object> getFirebaseAnalyticsParams() {
        return this.firebaseAnalyticsParams;
    }

}
