package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Quick Filters Available Tapped
 *
 * <p>User tapped only show available from the quick filters</p>
 */
public final class QuickFiltersAvailableTapped extends BaseEvent {

    public QuickFiltersAvailableTapped() {
        // The event name Amplitude stores; keep it exact so filter reports stay comparable.
        this.setEventType("quick filters available tapped");
    }
}
