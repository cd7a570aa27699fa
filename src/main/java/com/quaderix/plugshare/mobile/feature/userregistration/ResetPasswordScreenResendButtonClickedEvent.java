/*
 * Describes an analytics event for the resend button on the reset password screen, passed to the
 * Firebase Analytics provider under a fixed event name.
 */
package com.quaderix.plugshare.mobile.feature.userregistration;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResetPasswordScreenResendButtonClickedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
    @NotNull
    private final String firebaseAnalyticsName = "forgotpass_resend";

    /**
     * Nothing in this class assigns the map, so getFirebaseAnalyticsParams returns null and the
     * event carries only its name, with no parameters.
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
