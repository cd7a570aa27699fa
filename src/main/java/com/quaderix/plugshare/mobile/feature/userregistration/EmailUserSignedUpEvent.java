/*
 * Describes an analytics event for finishing an email account sign-up, reported to the Firebase
 * Analytics provider under a fixed name.
 */
package com.quaderix.plugshare.mobile.feature.userregistration;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmailUserSignedUpEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    @NotNull
    private final String firebaseAnalyticsName = "join_email_create";

    /**
     * This class never gives the map a value, so getFirebaseAnalyticsParams returns null and no
     * parameters go with the event.
     */
    @Nullable
    private Map<String, Object> firebaseAnalyticsParams;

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
