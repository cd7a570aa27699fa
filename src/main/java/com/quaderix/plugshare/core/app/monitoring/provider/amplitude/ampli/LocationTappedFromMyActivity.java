package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Location Tapped From My Activity
 *
 * <p>User tapped a location from My Activity</p>
 */
public final class LocationTappedFromMyActivity extends BaseEvent {

    public LocationTappedFromMyActivity() {
        // The name is the Amplitude event key; editing it splits old and new counts.
        this.setEventType("location tapped from my activity");
    }
}
