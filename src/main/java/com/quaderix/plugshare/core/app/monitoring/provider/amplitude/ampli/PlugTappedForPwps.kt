/*
 * Builds an Amplitude event named "plug tapped for pwps" with two required properties, the
 * cpoNetwork array and the plugscoreExists flag.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class PlugTappedForPwps(
    cpoNetwork: kotlin.Array<kotlin.String>,
    plugscoreExists: kotlin.Boolean,
) : BaseEvent() {
    init {
        this.eventType = "plug tapped for pwps"
        this.eventProperties = kotlin.collections.mutableMapOf(
            "cpo_network" to cpoNetwork,
            "plugscore_exists" to plugscoreExists,
        )
    }
}
