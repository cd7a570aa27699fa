/*
 * Defines the analytics event recorded when the onboarding "get started" action is tapped. The
 * class implements both the Amplitude and Firebase Analytics provider event interfaces, so one
 * instance carries an Amplitude event object along with a Firebase event name and parameter map.
 * All three values are fixed when the instance is created and are never changed.
 */
package com.quaderix.plugshare.ui.onboarding;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.GetStartedTapped;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class GetStartedTappedEvent implements MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    @NotNull
    private final GetStartedTapped amplitudeEvent = new GetStartedTapped();

    @NotNull
    private final String firebaseAnalyticsName = "welcome_getstarted";

    /**
     * Stays null, so the Firebase event has no parameter map; only the name identifies it.
     */
    @Nullable
    private final Map<String, Object> firebaseAnalyticsParams = null;

    @NotNull
    public String getFirebaseAnalyticsName() {
        return this.firebaseAnalyticsName;
    }

    @Nullable
    public Map<String, Object> getFirebaseAnalyticsParams() {
        return this.firebaseAnalyticsParams;
    }

    @NotNull
    public GetStartedTapped getAmplitudeEvent() {
        return this.amplitudeEvent;
    }
}
