/*
 * Analytics event without properties whose constructor fixes the type string that Amplitude
 * records for the add charging location tap.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Add Charging Location Tapped
 */
public final class AddChargingLocationTapped extends BaseEvent {

    public AddChargingLocationTapped() {
        this.setEventType("add charging location tapped");
    }
}
