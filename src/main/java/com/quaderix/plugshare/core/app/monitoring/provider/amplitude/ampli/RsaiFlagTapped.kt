/*
 * Builds the "rsai_flag_tapped" Amplitude event with one required property, rsai_component. Its
 * RsaiComponent is a nested type of its own, distinct from the same-named enums in the other event
 * classes.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class RsaiFlagTapped(rsaiComponent: RsaiComponent) : BaseEvent() {
    enum class RsaiComponent(val value: String) {
        KEY_POINTS("key_points"),
        SUMMARY("summary"),
    }

    init {
        eventType = "rsai_flag_tapped"
        eventProperties =
            mutableMapOf(
                "rsai_component" to rsaiComponent.value,
            )
    }
}
