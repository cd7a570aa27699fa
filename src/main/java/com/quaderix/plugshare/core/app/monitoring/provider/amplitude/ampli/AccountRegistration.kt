package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user registered a new account.
 *
 * Carries the registration type and placement.
 */
class AccountRegistration private constructor() : BaseEvent() {
    /**
     * The no-argument constructor is private, so every instance is built here and always carries
     * its event type and both properties.
     */
    constructor(
        /**
         * The location within the app the user tapped to register their account
         */
        registerPlacement: RegisterPlacement,
        /**
         * The type of account the user registered (e.g. email vs Apple)
         */
        registerType: RegisterType
    ) : this() {
        eventType = "account registration"
        // Enums are sent as their value strings, not their names; CHECK_INS is recorded as
        // "check_ins".
        eventProperties = mutableMapOf(
            "register_placement" to registerPlacement.value,
            "register_type" to registerType.value
        )
    }

    /**
     * The location within the app the user tapped to register their account
     */
    enum class RegisterPlacement(val value: String) {
        /**
         * Only the value string leaves the app, so reordering entries changes nothing recorded,
         * but renaming a value does.
         */
        SIGN_UP("sign_up"),
        VEHICLES("vehicles"),
        BOOKMARKS("bookmarks"),
        CHECK_INS("check_ins"),
        TRIPS("trips"),
        VIEW_PHOTO("view_photo"),
        ADD_PHOTO("add_photo"),
        VIEW_REVIEWS("view_reviews"),
        LOCATION("location"),
        PWPS("pwps"),
        ALERTS("alerts"),
        OTHER("other"),
        ADD_LOCATION("add_location")
    }

    /**
     * The type of account the user registered (e.g. email vs Apple)
     */
    enum class RegisterType(val value: String) {
        EMAIL("email"),
        APPLE("apple"),
        GMAIL("gmail")
    }
}
