/*
 * Wraps a single Amplitude analytics event for a tap on a location in the activity feed, so it can
 * be passed around as a MonitoringEvent and handed to the Amplitude provider through
 * getAmplitudeEvent.
 */
package com.quaderix.plugshare.ui.activity;

import androidx.compose.runtime.internal.StabilityInferred;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationTappedFromActivityFeed;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ActivityFeedLocationTapped
        implements
        MonitoringEvent,
        AmplitudeMonitoringProvider.Event {

    public static final int $stable = 8;

    /**
     * Created once per instance in the constructor and returned unchanged on every call.
     */
    @NotNull
    private final BaseEvent amplitudeEvent;

    public ActivityFeedLocationTapped() {
        this.amplitudeEvent = new LocationTappedFromActivityFeed();
    }

    @NotNull
    @Override
    public BaseEvent getAmplitudeEvent() {
        return this.amplitudeEvent;
    }
}
