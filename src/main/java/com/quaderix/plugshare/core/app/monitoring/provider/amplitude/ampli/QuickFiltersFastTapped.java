package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Quick Filters Fast Tapped
 *
 * <p>User tapped only show fast charging from the quick filters</p>
 */
public final class QuickFiltersFastTapped extends BaseEvent {

    public QuickFiltersFastTapped() {
        // Keep this name stable, since Amplitude groups quick filter taps by it.
        this.setEventType("quick filters fast tapped");
    }
}
