package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Quick Filters Dining Tapped
 *
 * <p>User tapped places to dine from the quick filters</p>
 */
public final class QuickFiltersDiningTapped extends BaseEvent {

    public QuickFiltersDiningTapped() {
        // Amplitude matches this name exactly; renaming it breaks comparison with earlier data.
        this.setEventType("quick filters dining tapped");
    }
}
