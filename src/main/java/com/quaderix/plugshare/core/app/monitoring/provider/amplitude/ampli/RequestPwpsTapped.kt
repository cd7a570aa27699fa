/*
 * Builds an Amplitude event named "request pwps tapped"; both arguments are required and each
 * becomes one property keyed in snake_case.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class RequestPwpsTapped(
    cpoNetwork: kotlin.Array<kotlin.String>,
    plugscoreExists: kotlin.Boolean,
) : BaseEvent() {
    init {
        this.eventType = "request pwps tapped"
        this.eventProperties = kotlin.collections.mutableMapOf(
            "cpo_network" to cpoNetwork,
            "plugscore_exists" to plugscoreExists,
        )
    }
}
