package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Quick Filters Add Location Tapped
 *
 * <p>User tapped Add Charging Location from the quick filter section</p>
 */
public final class QuickFiltersAddLocationTapped extends BaseEvent {

    public QuickFiltersAddLocationTapped() {
        // This is a separate name from "add charging location tapped", so each entry point is
        // counted apart.
        this.setEventType("quick filters add location tapped");
    }
}
