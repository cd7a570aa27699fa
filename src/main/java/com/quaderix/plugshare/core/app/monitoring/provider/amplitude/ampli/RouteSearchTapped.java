package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Route Search Tapped
 *
 * <p>User tapped Route Search</p>
 */
public final class RouteSearchTapped extends BaseEvent {

    public RouteSearchTapped() {
        // This is the name Amplitude records; keep it stable for reporting.
        this.setEventType("route search tapped");
    }
}
