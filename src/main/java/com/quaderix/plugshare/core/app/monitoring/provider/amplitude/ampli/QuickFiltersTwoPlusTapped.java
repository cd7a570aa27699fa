package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Quick Filters Two Plus Tapped
 *
 * <p>User checked 2+ chargers only from the quick filters</p>
 */
public final class QuickFiltersTwoPlusTapped extends BaseEvent {

    public QuickFiltersTwoPlusTapped() {
        // The name says "two plus" rather than "2+"; keep this exact form.
        this.setEventType("quick filters two plus tapped");
    }
}
