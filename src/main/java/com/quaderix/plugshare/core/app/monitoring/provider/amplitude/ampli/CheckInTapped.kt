package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The private no-argument constructor means every instance goes through the typed constructor
 * below, so the event name and properties are always set.
 */
class CheckInTapped private constructor() : BaseEvent() {

    /**
     * @param checkinButtonPlacement The location on the page where the check-in button is placed, such as within the reviews section, within recently viewed locations, on the map card, on the primary action button, etc.
     */
    constructor(
        amenityTypes: Array<Double>,
        checkinButtonPlacement: CheckinButtonPlacement,
        cpoNetwork: Array<String>,
        locationAccessType: LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean,
        userEmail: Any? = null,
    ) : this() {
        // Amplitude groups events by this exact string, so renaming it records data under a
        // separate event.
        eventType = "check in tapped"
        // Enums are sent by their value strings, not their constant names. "User Email" is added
        // only when userEmail is non-null, so a null leaves the key out rather than sending null.
        eventProperties = mutableMapOf<String, Any?>(
            "amenity_types" to amenityTypes,
            "checkin_button_placement" to checkinButtonPlacement.value,
            "cpo_network" to cpoNetwork,
            "location_access_type" to locationAccessType.value,
            "location_id" to locationId,
            "location_lat_long" to locationLatLong,
            "plug_types" to plugTypes,
            "plugscore_exists" to plugscoreExists,
            "pwps_exists" to pwpsExists,
            *listOfNotNull(
                userEmail?.let { "User Email" to it },
            ).toTypedArray(),
        )
    }

    /**
     * The location on the page where the check-in button is placed, such as within the reviews section, within recently viewed locations, on the map card, on the primary action button, etc.
     */
    enum class CheckinButtonPlacement(val value: String) {

        PRIMARY_ACTION_BUTTON("primary_action_button"),

        WITHIN_REVIEWS_SECTION("within_reviews_section"),

        WITHIN_RECENTLY_VIEWED("within_recently_viewed"),

        OTHER("other"),

        MAP_CARD("map_card"),
    }

    enum class LocationAccessType(val value: String) {

        PUBLIC_ACCESS("publicAccess"),

        RESTRICTED_ACCESS("restrictedAccess"),

        PRIVATE_ACCESS("privateAccess"),

        UNKNOWN("unknown"),
    }
}
