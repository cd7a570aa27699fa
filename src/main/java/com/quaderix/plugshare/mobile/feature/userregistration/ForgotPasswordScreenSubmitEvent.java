/*
 * Describes an analytics event for submitting the forgot password screen, giving the Firebase
 * Analytics provider a constant event name.
 */
package com.quaderix.plugshare.mobile.feature.userregistration;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForgotPasswordScreenSubmitEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
    @NotNull
    private final String firebaseAnalyticsName = "forgotpass_submit";

    /**
     * Not assigned anywhere in this class, so callers of the getter get null and the event is
     * logged by name alone.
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
