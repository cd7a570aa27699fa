package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Quick Filters Free Tapped
 *
 * <p>User tapped free only from the quick filters</p>
 */
public final class QuickFiltersFreeTapped extends BaseEvent {

    public QuickFiltersFreeTapped() {
        // Amplitude uses this string as the event's key; keep it unchanged.
        this.setEventType("quick filters free tapped");
    }
}
