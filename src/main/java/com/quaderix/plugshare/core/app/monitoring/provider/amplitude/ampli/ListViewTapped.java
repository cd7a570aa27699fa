package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * List View Tapped
 *
 * <p>User clicked List View</p>
 */
public final class ListViewTapped extends BaseEvent {

    public ListViewTapped() {
        // This lowercase name is what Amplitude stores, and its reports group events by it.
        this.setEventType("list view tapped");
    }
}
