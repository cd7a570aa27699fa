package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Quick Filters Restroom Tapped
 *
 * <p>User tapped restrooms available from the quick filters</p>
 */
public final class QuickFiltersRestroomTapped extends BaseEvent {

    public QuickFiltersRestroomTapped() {
        // Amplitude groups by this exact name, so renaming it splits restroom filter reports.
        this.setEventType("quick filters restroom tapped");
    }
}
