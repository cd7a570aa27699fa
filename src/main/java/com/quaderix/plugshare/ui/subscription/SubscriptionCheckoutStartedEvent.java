/*
 * Holds an analytics event for the start of a subscription checkout, sent under the fixed name
 * "begin_checkout" with an optional parameter map. The monitoring framework reads both values
 * through the two getters of the provider's Event interface, and the class adds no logic beyond
 * holding them.
 */
package com.quaderix.plugshare.ui.subscription;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SubscriptionCheckoutStartedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    @NotNull
    private final String firebaseAnalyticsName;

    @Nullable
    private final Map<String, Object> firebaseAnalyticsParams;

    public static final int $stable = 8;

    public SubscriptionCheckoutStartedEvent(@Nullable Map<String, ? extends Object> firebaseAnalyticsParams) {
        this.firebaseAnalyticsName = "begin_checkout";
        // The unchecked cast keeps the caller's own map instance without copying it, so later
        // changes to that map show through the getter; null is kept as null.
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
