/*
 * Describes one analytics event for tapping a location in the recently viewed list, exposed to
 * both the Amplitude and the Firebase Analytics providers. As with the bookmarks tap event, the
 * Amplitude object is made once per instance and returned unchanged by its getter.
 */
package com.quaderix.plugshare.ui.bookmarks;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationTappedFromRecentlyviewed;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecentlyViewedLocationTapped
        implements MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    @NotNull
    private final BaseEvent amplitudeEvent = new LocationTappedFromRecentlyviewed();
    @Nullable
    private Map<String, Object> firebaseAnalyticsParams;
    @NotNull
    private final String firebaseAnalyticsName = "bookmark_recentview_location";

    @Override
    public @NotNull BaseEvent getAmplitudeEvent() {
        return amplitudeEvent;
    }

    @Override
    public @NotNull String getFirebaseAnalyticsName() {
        return firebaseAnalyticsName;
    }

    @Override
    public @Nullable Map<String, Object> getFirebaseAnalyticsParams() {
        return firebaseAnalyticsParams;
    }
}
