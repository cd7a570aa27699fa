/*
 * Builds one Amplitude analytics event named "review submitted from review flow" from a location's
 * details and a check-in. Each constructor argument is stored in eventProperties under a fixed
 * snake_case key. Enum arguments are sent as their value strings, while arrays, booleans and
 * numbers are stored as passed. The user email is optional and is added only when it is given.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class ReviewSubmittedFromReviewFlow(
    amenityTypes: Array<Double>,
    checkinButtonPlacement: CheckinButtonPlacement,
    checkinType: CheckinType,
    cpoNetwork: Array<String>,
    firstReview: Boolean,
    locationAccessType: LocationAccessType,
    locationId: Int,
    locationLatLong: String,
    plugTypes: Array<String>,
    plugscoreExists: Boolean,
    pwpsExists: Boolean,
    userEmail: Any? = null,
) : BaseEvent() {
    /**
     * Each constant carries the exact string sent to Amplitude, so renaming a constant leaves the
     * sent data unchanged, but editing a value changes it.
     */
    enum class CheckinButtonPlacement(val value: String) {
        PRIMARY_ACTION_BUTTON("primary_action_button"),
        WITHIN_REVIEWS_SECTION("within_reviews_section"),
        WITHIN_RECENTLY_VIEWED("within_recently_viewed"),
        OTHER("other"),
        MAP_CARD("map_card"),
    }

    enum class CheckinType(val value: String) {
        REVIEW_SUBMIT_COMMENT("review_submit_comment"),
        REVIEW_SUBMIT_COULDCHARGE("review_submit_couldcharge"),
        REVIEW_SUBMIT_COULDNOTCHARGE("review_submit_couldnotcharge"),
        REVIEW_SUBMIT_CHARGINGNOW("review_submit_chargingnow"),
        REVIEW_SUBMIT_CHECKOUT("review_submit_checkout"),
        REVIEW_SUBMIT_WAITING("review_submit_waiting"),
    }

    /**
     * These values are camelCase, unlike the snake_case strings of the other enums: PUBLIC_ACCESS
     * is sent as "publicAccess".
     */
    enum class LocationAccessType(val value: String) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
    }

    init {
        eventType = "review submitted from review flow"
        eventProperties =
            mutableMapOf<String, Any?>(
                "amenity_types" to amenityTypes,
                "checkin_button_placement" to checkinButtonPlacement.value,
                "checkin_type" to checkinType.value,
                "cpo_network" to cpoNetwork,
                "first_review" to firstReview,
                "location_access_type" to locationAccessType.value,
                "location_id" to locationId,
                "location_lat_long" to locationLatLong,
                "plug_types" to plugTypes,
                "plugscore_exists" to plugscoreExists,
                "pwps_exists" to pwpsExists,
            ).apply {
                // A null email adds no "User Email" key at all, rather than a key with a null
                // value. This key uses spaces and capitals, unlike the other keys.
                userEmail?.let { put("User Email", it) }
            }
    }
}
