/*
 * Provides one stateless screen-view analytics event. Unlike the other map events, its Firebase
 * Analytics parameters are a non-null map with one entry, "screen_view" to "Map", sent under the
 * name "screen_view". The Amplitude side is a MapScreenViewed event. All values are static and
 * final, so the single INSTANCE always returns the same objects.
 */
package com.quaderix.plugshare.mobile.feature.map.map;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.MapScreenViewed;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class MapScreenViewEvent implements MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {

    public static final @NotNull MapScreenViewEvent INSTANCE = new MapScreenViewEvent();

    private static final @NotNull BaseEvent amplitudeEvent = new MapScreenViewed();

    private static final @NotNull String firebaseAnalyticsName = "screen_view";

    /**
     * Built once at class load from one key/value pair through Kotlin's read-only mapOf. Every
     * call shares this map, so callers should not try to change it.
     */
    private static final @NotNull Map<String, Object> firebaseAnalyticsParams = MapsKt.mapOf(
            TuplesKt.to("screen_view", "Map")
    );

    private MapScreenViewEvent() {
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
    public @NotNull Map<String, Object> getFirebaseAnalyticsParams() {
        return firebaseAnalyticsParams;
    }
}
