/*
 * Describes an analytics event for leaving the email sign-in screen, giving the Firebase Analytics
 * provider a constant event name.
 */
package com.quaderix.plugshare.mobile.feature.userregistration;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmailSignInScreenCancelled implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
    @NotNull
    private final String firebaseAnalyticsName = "signin_landing_cancel";

    /**
     * No code here assigns this map, so getFirebaseAnalyticsParams always returns null and only
     * the name is reported.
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
