/*
 * Analytics event without properties; creating it sets the type "get started tapped" before
 * tracking.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Get Started Tapped
 */
public final class GetStartedTapped extends BaseEvent {

    public GetStartedTapped() {
        this.setEventType("get started tapped");
    }
}
