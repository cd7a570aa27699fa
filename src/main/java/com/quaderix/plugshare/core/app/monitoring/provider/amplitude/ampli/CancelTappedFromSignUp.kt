package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user cancelled the sign up flow.
 */
class CancelTappedFromSignUp private constructor() : BaseEvent() {
    constructor(
        /**
         * The location within the app the user left the sign up flow from
         */
        registerPlacement: RegisterPlacement
    ) : this() {
        // The placement is the only property on this event.
        eventType = "cancel tapped from sign up"
        eventProperties = mutableMapOf(
            "register_placement" to registerPlacement.value
        )
    }

    /**
     * The location within the app the user left the sign up flow from
     */
    enum class RegisterPlacement(val value: String) {
        /**
         * The strings are the same as AccountRegistration.RegisterPlacement, but the types are
         * distinct. A placement must be mapped by hand to be passed between the two.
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
}
