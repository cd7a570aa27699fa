/*
 * Implements only the Amplitude event interface, not the Firebase one, so this singleton returns
 * just a fixed, prebuilt Amplitude event.
 */
package com.quaderix.plugshare.mobile.feature.map.map;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;

import org.jetbrains.annotations.NotNull;

public final class RouteSearchTapped implements MonitoringEvent, AmplitudeMonitoringProvider.Event {

    public static final @NotNull RouteSearchTapped INSTANCE = new RouteSearchTapped();

    /**
     * Fully qualified because the Amplitude class has the same simple name as this class.
     */
    private static final @NotNull BaseEvent amplitudeEvent = new com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RouteSearchTapped();

    private RouteSearchTapped() {
    }

    @Override
    public @NotNull BaseEvent getAmplitudeEvent() {
        return amplitudeEvent;
    }
}
