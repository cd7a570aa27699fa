/*
 * Analytics event without properties; the constructor sets its type string once for tracking.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Filters Tapped
 */
public final class FiltersTapped extends BaseEvent {

    public FiltersTapped() {
        this.setEventType("filters tapped");
    }
}
