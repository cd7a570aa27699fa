/*
 * Builds an Amplitude event named "request pwps cancel tapped" with the same two required
 * properties, cpo_network and plugscore_exists, as RequestPwpsTapped.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class RequestPwpsCancelTapped(
    cpoNetwork: kotlin.Array<kotlin.String>,
    plugscoreExists: kotlin.Boolean,
) : BaseEvent() {
    init {
        this.eventType = "request pwps cancel tapped"
        this.eventProperties = kotlin.collections.mutableMapOf(
            "cpo_network" to cpoNetwork,
            "plugscore_exists" to plugscoreExists,
        )
    }
}
