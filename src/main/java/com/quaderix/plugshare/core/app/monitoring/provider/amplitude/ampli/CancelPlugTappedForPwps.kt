/*
 * Builds a cancel-plug analytics event for the PWPS flow, carrying the charging network list and
 * whether a plugscore exists.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user tapped cancel plug in the PWPS flow.
 */
class CancelPlugTappedForPwps private constructor() : BaseEvent() {
    constructor(
        cpoNetwork: Array<String>,
        plugscoreExists: Boolean
    ) : this() {
        eventType = "cancel plug tapped for pwps"
        // Both properties sit under fixed snake_case keys, which differ from the camelCase
        // parameter names.
        eventProperties = mutableMapOf(
            "cpo_network" to cpoNetwork,
            "plugscore_exists" to plugscoreExists
        )
    }
}
