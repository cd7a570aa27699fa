package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Search Tapped
 *
 * <p>User tapped on search button</p>
 */
public final class SearchTapped extends BaseEvent {

    public SearchTapped() {
        // Amplitude groups events by this exact string; renaming it starts a new series.
        this.setEventType("search tapped");
    }
}
