/*
 * Analytics event for a car screen view. The name is always "android_auto_screen_view", and only
 * the parameter map varies; the constructor passes it straight through to the Firebase provider's
 * getter.
 */
package com.quaderix.plugshare.core.feature.autoui;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AndroidAutoScreenView implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
    @Nullable
    private final Map<String, Object> firebaseAnalyticsParams;
    @NotNull
    private final String firebaseAnalyticsName;

    public AndroidAutoScreenView(@Nullable Map<String,? extends Object> firebaseAnalyticsParams) {
        this.firebaseAnalyticsName = "android_auto_screen_view";
        // The unchecked cast widens the value type for the interface getter. The map is stored as
        // given, not copied, and it may be null.
        this.firebaseAnalyticsParams = (Map<String, Object>) firebaseAnalyticsParams;
    }

    @Override
    @Nullable
    public Map<String, Object> getFirebaseAnalyticsParams() {
        return this.firebaseAnalyticsParams;
    }

    @Override
    @NotNull
    public String getFirebaseAnalyticsName() {
        return this.firebaseAnalyticsName;
    }
}
