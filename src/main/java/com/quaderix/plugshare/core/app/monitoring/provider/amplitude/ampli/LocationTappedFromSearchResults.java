package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Location Tapped From Search Results
 *
 * <p>User tapped a location from search results</p>
 */
public final class LocationTappedFromSearchResults extends BaseEvent {

    public LocationTappedFromSearchResults() {
        // Amplitude groups by this exact string; keep it stable to keep reports continuous.
        this.setEventType("location tapped from search results");
    }
}
