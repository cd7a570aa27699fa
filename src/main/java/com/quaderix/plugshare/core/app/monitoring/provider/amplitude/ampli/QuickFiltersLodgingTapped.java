package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Quick Filters Lodging Tapped
 *
 * <p>User tapped place to stay from the quick filters</p>
 */
public final class QuickFiltersLodgingTapped extends BaseEvent {

    public QuickFiltersLodgingTapped() {
        // The event name recorded in Amplitude; changing it splits lodging filter counts.
        this.setEventType("quick filters lodging tapped");
    }
}
