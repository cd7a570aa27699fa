package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * My Location Tapped
 *
 * <p>User tapped My Location</p>
 */
public final class MyLocationTapped extends BaseEvent {

    public MyLocationTapped() {
        // Amplitude keys on this event name; keep it unchanged to preserve history.
        this.setEventType("my location tapped");
    }
}
