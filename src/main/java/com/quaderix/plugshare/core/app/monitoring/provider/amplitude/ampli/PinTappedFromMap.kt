/*
 * Defines an Amplitude event with the type "pin tapped from map" and no event properties.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class PinTappedFromMap : BaseEvent() {
    init {
        eventType = "pin tapped from map"
    }
}
