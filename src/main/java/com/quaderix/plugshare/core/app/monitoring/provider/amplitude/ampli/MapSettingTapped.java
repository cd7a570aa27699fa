/*
 * Analytics event without properties whose constructor sets the fixed "map setting tapped" type
 * string.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Map Setting Tapped
 */
public final class MapSettingTapped extends BaseEvent {

    public MapSettingTapped() {
        this.setEventType("map setting tapped");
    }
}
