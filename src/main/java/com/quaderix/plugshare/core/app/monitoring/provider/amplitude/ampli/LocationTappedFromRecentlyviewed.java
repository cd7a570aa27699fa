/*
 * Analytics event without properties; its type string writes recentlyviewed as one lowercase word,
 * following the class name rather than the spaced heading.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Location Tapped From RecentlyViewed
 */
public final class LocationTappedFromRecentlyviewed extends BaseEvent {

    public LocationTappedFromRecentlyviewed() {
        this.setEventType("location tapped from recentlyviewed");
    }
}
