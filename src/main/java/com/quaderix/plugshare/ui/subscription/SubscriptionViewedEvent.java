/*
 * Holds an analytics event for a view of the subscription offer, sent under the fixed name
 * "view_item" with an optional parameter map. The monitoring framework reads the name and the map
 * through the two overridden getters, and both are fixed when the event is built.
 */
package com.quaderix.plugshare.ui.subscription;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SubscriptionViewedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    @NotNull
    private final String firebaseAnalyticsName;

    @Nullable
    private final Map<String, Object> firebaseAnalyticsParams;

    public static final int $stable = 8;

    public SubscriptionViewedEvent(@Nullable Map<String, ? extends Object> firebaseAnalyticsParams) {
        this.firebaseAnalyticsName = "view_item";
        // The cast keeps the caller's map by reference, so the event carries whatever that map
        // holds when it is read; null means no parameters.
        this.firebaseAnalyticsParams = (Map<String, Object>) firebaseAnalyticsParams;
    }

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
