/*
 * Monitoring event with the constant Firebase Analytics name "sign_up". The Firebase provider
 * reads its name and parameter map through the Event interface; Monitoring accepts it as a
 * MonitoringEvent.
 */
package com.quaderix.plugshare.mobile.feature.userregistration;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserSignedUpEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    @NotNull
    private final String firebaseAnalyticsName = "sign_up";

    /**
     * This class never assigns the map, so every instance reports null parameters to the provider.
     */
    @Nullable
    private Map<String, Object> firebaseAnalyticsParams;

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
