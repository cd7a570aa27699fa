/*
 * Builds an analytics event for cancel on the payment drawer, carrying the charging network list
 * and whether a plugscore exists.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user tapped cancel on the payment drawer.
 */
class CancelTappedOnPaymentDrawer private constructor() : BaseEvent() {
    constructor(
        cpoNetwork: Array<String>,
        plugscoreExists: Boolean
    ) : this() {
        eventType = "cancel tapped on payment drawer"
        // Both properties sit under fixed snake_case keys, which differ from the camelCase
        // parameter names.
        eventProperties = mutableMapOf(
            "cpo_network" to cpoNetwork,
            "plugscore_exists" to plugscoreExists
        )
    }
}
