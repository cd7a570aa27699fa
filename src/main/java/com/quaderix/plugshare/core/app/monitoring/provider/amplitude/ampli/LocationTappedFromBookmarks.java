package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Location Tapped From Bookmarks
 *
 * <p>User tapped a location from bookmarks</p>
 */
public final class LocationTappedFromBookmarks extends BaseEvent {

    public LocationTappedFromBookmarks() {
        // Amplitude treats this string as the event's identity; keep it unchanged across releases.
        this.setEventType("location tapped from bookmarks");
    }
}
