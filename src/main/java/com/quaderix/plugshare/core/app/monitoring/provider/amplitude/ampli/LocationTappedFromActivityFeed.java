package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Location Tapped From Activity Feed
 *
 * <p>User tapped a location from the activity feed</p>
 */
public final class LocationTappedFromActivityFeed extends BaseEvent {

    public LocationTappedFromActivityFeed() {
        // The event name is matched exactly; changing it separates this from earlier data.
        this.setEventType("location tapped from activity feed");
    }
}
