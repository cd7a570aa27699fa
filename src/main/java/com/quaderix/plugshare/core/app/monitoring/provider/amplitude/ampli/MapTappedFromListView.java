/*
 * Analytics event without properties; the constructor sets its type string, so every instance
 * reports the same event.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Map Tapped From List View
 */
public final class MapTappedFromListView extends BaseEvent {

    public MapTappedFromListView() {
        this.setEventType("map tapped from list view");
    }
}
