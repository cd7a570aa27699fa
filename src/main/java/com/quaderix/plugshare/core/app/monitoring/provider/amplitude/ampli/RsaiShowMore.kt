/*
 * Builds the "rsai_show_more" Amplitude event and sends the chosen component's value string under
 * the rsai_component key, so SUMMARY is sent as "summary".
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class RsaiShowMore(rsaiComponent: RsaiComponent) : BaseEvent() {
    enum class RsaiComponent(val value: String) {
        KEY_POINTS("key_points"),
        SUMMARY("summary"),
    }

    init {
        eventType = "rsai_show_more"
        eventProperties =
            mutableMapOf(
                "rsai_component" to rsaiComponent.value,
            )
    }
}
