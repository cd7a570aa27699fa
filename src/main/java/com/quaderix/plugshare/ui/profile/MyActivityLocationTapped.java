/*
 * Defines the Amplitude-only analytics event recorded when a location is tapped in the
 * recent-activity list. Unlike events that also report to Firebase, it implements only the
 * Amplitude provider interface and exposes one LocationTappedFromMyActivity instance through its
 * getter.
 */
package com.quaderix.plugshare.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationTappedFromMyActivity;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MyActivityLocationTapped implements MonitoringEvent, AmplitudeMonitoringProvider.Event {
    @NotNull
    private final BaseEvent amplitudeEvent = new LocationTappedFromMyActivity();

    @NotNull
    public BaseEvent getAmplitudeEvent() {
        return this.amplitudeEvent;
    }
}
