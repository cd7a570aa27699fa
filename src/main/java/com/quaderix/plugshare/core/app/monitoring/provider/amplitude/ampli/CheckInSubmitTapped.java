/*
 * Analytics event without properties; its constructor stamps the fixed "check in submit tapped"
 * type, so callers only create and track it.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Check In Submit Tapped
 */
public final class CheckInSubmitTapped extends BaseEvent {

    public CheckInSubmitTapped() {
        this.setEventType("check in submit tapped");
    }
}
