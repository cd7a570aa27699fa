/*
 * Provides one stateless analytics event that monitoring providers read through getters. It
 * returns a prebuilt Amplitude event and a Firebase Analytics name, "filters", with null
 * parameters. All fields are static and final, so every call returns the same objects.
 */
package com.quaderix.plugshare.mobile.feature.map.map;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FiltersTapped implements MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * INSTANCE is set before the fields below during class loading. The constructor is empty,
     * which is why that order is harmless; code added to it would see those fields still null.
     */
    public static final @NotNull FiltersTapped INSTANCE = new FiltersTapped();

    /**
     * Fully qualified because the Amplitude class has this class's simple name.
     */
    private static final @NotNull BaseEvent amplitudeEvent = new com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.FiltersTapped();

    private static final @NotNull String firebaseAnalyticsName = "filters";

    private static final @Nullable Map<String, Object> firebaseAnalyticsParams = null;

    private FiltersTapped() {
    }

    @Override
    public @NotNull BaseEvent getAmplitudeEvent() {
        return amplitudeEvent;
    }

    @Override
    public @NotNull String getFirebaseAnalyticsName() {
        return firebaseAnalyticsName;
    }

    @Override
    public @Nullable
    Map<String, Object> getFirebaseAnalyticsParams() {
        return firebaseAnalyticsParams;
    }
}
