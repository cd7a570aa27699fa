/*
 * Holds an analytics event for a completed subscription purchase, sent under the fixed name
 * "purchase" with an optional parameter map. The monitoring framework reads the name and map
 * through the two overridden getters, and the class keeps them unchanged for its whole lifetime.
 */
package com.quaderix.plugshare.ui.subscription;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SubscriptionPurchasedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    @NotNull
    private final String firebaseAnalyticsName;

    @Nullable
    private final Map<String, Object> firebaseAnalyticsParams;

    public static final int $stable = 8;

    public SubscriptionPurchasedEvent(@Nullable Map<String, ? extends Object> firebaseAnalyticsParams) {
        this.firebaseAnalyticsName = "purchase";
        // Casting only widens the generic type; the stored map is the same instance the caller
        // passed, and it may be null.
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
