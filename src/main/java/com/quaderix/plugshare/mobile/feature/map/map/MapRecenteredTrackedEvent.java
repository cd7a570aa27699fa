/*
 * Provides one stateless analytics event. Its Amplitude side is a MyLocationTapped event, and its
 * Firebase Analytics name is "map_recenter", so the two providers log it under different names.
 * The private constructor makes INSTANCE the only copy, and each getter returns a static final
 * value.
 */
package com.quaderix.plugshare.mobile.feature.map.map;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.MyLocationTapped;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MapRecenteredTrackedEvent implements MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * INSTANCE is created before the fields below are assigned. That is harmless only while the
     * constructor reads none of them.
     */
    public static final @NotNull MapRecenteredTrackedEvent INSTANCE = new MapRecenteredTrackedEvent();

    private static final @NotNull BaseEvent amplitudeEvent = new MyLocationTapped();

    private static final @NotNull String firebaseAnalyticsName = "map_recenter";

    private static final @Nullable Map<String, Object> firebaseAnalyticsParams = null;

    private MapRecenteredTrackedEvent() {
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
