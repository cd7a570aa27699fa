/*
 * A stateless singleton monitoring event that supplies the Firebase Analytics provider with the
 * fixed name "location_direction" and no parameters.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewLocationDirectionsEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
    @NotNull
    public static final ViewLocationDirectionsEvent INSTANCE = new ViewLocationDirectionsEvent();

    /**
     * The private constructor leaves INSTANCE as the only instance, so callers pass that shared
     * object.
     */
    private ViewLocationDirectionsEvent() {
    }

    @NotNull
    private static final String firebaseAnalyticsName = "location_direction";
    /**
     * This is null rather than an empty map, so getFirebaseAnalyticsParams always returns null and
     * its callers must accept that.
     */
    @Nullable
    private static final Map<String, Object> firebaseAnalyticsParams = null;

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
