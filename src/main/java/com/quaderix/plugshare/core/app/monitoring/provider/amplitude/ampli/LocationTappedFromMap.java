package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Location Tapped From Map
 *
 * <p>User tapped a location from map view</p>
 */
public final class LocationTappedFromMap extends BaseEvent {

    public LocationTappedFromMap() {
        // Amplitude records this exact name; renaming it creates a separate event.
        this.setEventType("location tapped from map");
    }
}
