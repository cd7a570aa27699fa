/*
 * Describes one analytics event for tapping a location in the bookmarks list, so that a single
 * object can be passed to both the Amplitude and the Firebase Analytics providers. The Amplitude
 * event is built once per instance and the same object is returned on every call.
 */
package com.quaderix.plugshare.ui.bookmarks;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationTappedFromBookmarks;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BookmarkLocationTapped
        implements MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    @NotNull
    private final BaseEvent amplitudeEvent = new LocationTappedFromBookmarks();
    @Nullable
    private Map<String, Object> firebaseAnalyticsParams;
    /**
     * Fixed name sent to Firebase Analytics; the recently-viewed tap uses a different name, so the
     * two tap sources stay apart in reports.
     */
    @NotNull
    private final String firebaseAnalyticsName = "bookmark_location";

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
