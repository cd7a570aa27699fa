/*
 * Builds the "sign up tapped" Amplitude event with one register_type property; for example, the
 * constant GMAIL is sent as "gmail".
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class SignUpTapped(registerType: RegisterType) : BaseEvent() {
    enum class RegisterType(val value: String) {
        EMAIL("email"),
        APPLE("apple"),
        GMAIL("gmail"),
    }

    init {
        eventType = "sign up tapped"
        eventProperties =
            mutableMapOf(
                "register_type" to registerType.value,
            )
    }
}
