/*
 * Builds the "rsai_flag_submitted" Amplitude event. It records the flagged component and the flag
 * type as the value strings of two nested enums, and both properties are required.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class RsaiFlagSubmitted(
    rsaiComponent: RsaiComponent,
    rsaiFlagType: RsaiFlagType,
) : BaseEvent() {
    enum class RsaiComponent(val value: String) {
        KEY_POINTS("key_points"),
        SUMMARY("summary"),
    }

    /**
     * OTHER is sent as "other", and this event carries no free-text reason with it.
     */
    enum class RsaiFlagType(val value: String) {
        SUMMARY_INACCURATE("summary_inaccurate"),
        SUMMARY_OFFENSIVE("summary_offensive"),
        OTHER("other"),
    }

    init {
        eventType = "rsai_flag_submitted"
        eventProperties =
            mutableMapOf(
                "rsai_component" to rsaiComponent.value,
                "rsai_flag_type" to rsaiFlagType.value,
            )
    }
}
