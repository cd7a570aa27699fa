package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Location Tapped From List View
 *
 * <p>User tapped a location from list view</p>
 */
public final class LocationTappedFromListView extends BaseEvent {

    public LocationTappedFromListView() {
        // Keep this name matching existing Amplitude data, since events are grouped by it.
        this.setEventType("location tapped from list view");
    }
}
