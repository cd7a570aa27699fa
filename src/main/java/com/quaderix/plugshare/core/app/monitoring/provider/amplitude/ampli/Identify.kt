/*
 * Builds Amplitude's identify-type event from twenty-five optional user attributes, each
 * defaulting to null. The init block takes the event type from EventType and turns every non-null
 * argument into one keyed entry of eventProperties, so a caller passes only the attributes it
 * wants to report. Attributes with a fixed set of answers are typed as the nested enums, and each
 * enum puts only its string value into the map, not the constant itself.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Amplitude Identify event. Every value that is not null is sent as a user property.
 */
public class Identify(
    adsFree: Boolean? = null,
    checkIn: Boolean? = null,
    checkinExperience: CheckinExperience? = null,
    checkinFunnelPh1: CheckinFunnelPh1? = null,
    checkinFunnelPh2: CheckinFunnelPh2? = null,
    checkinTestMapcard: CheckinTestMapcard? = null,
    email: String? = null,
    experiments: Array<String>? = null,
    experimentsOpened: Boolean? = null,
    isLdvReportHidden: Boolean? = null,
    mapCardTest2025: MapCardTest2025? = null,
    numberOfVehicles: Double? = null,
    photoGalleryExperience: PhotoGalleryExperience? = null,
    pushNotificationPermission: Boolean? = null,
    referrer: String? = null,
    referringDomain: String? = null,
    reviewsHelpful: ReviewsHelpful? = null,
    rsaiEnabled: Boolean? = null,
    tooltipCheckin: Boolean? = null,
    userEmail: String? = null,
    userSignedIn: Boolean? = null,
    utmCampaign: String? = null,
    utmContent: String? = null,
    utmMedium: String? = null,
    utmSource: String? = null,
) : BaseEvent() {
    init {
        eventType = EventType.Identify.value
        // Each ?.let yields a key-value pair or null, and listOfNotNull drops the nulls; for
        // example Identify(adsFree = true, checkinExperience = CheckinExperience.FAB) yields {"ads
        // free": true, "checkin_experience": "fab"}, and a call with no arguments yields an empty
        // map. Keys are spelled exactly as written, mixing spaces, underscores and capitals, so
        // "Email" and "User Email" are two separate properties; experiments is stored as the array
        // itself.
        eventProperties = listOfNotNull(
            adsFree?.let { "ads free" to it },
            checkIn?.let { "check in" to it },
            checkinExperience?.let { "checkin_experience" to it.value },
            checkinFunnelPh1?.let { "checkin_funnel_ph1" to it.value },
            checkinFunnelPh2?.let { "checkin_funnel_ph2" to it.value },
            checkinTestMapcard?.let { "checkin_test_mapcard" to it.value },
            email?.let { "Email" to it },
            experiments?.let { "experiments" to it },
            experimentsOpened?.let { "experiments_opened" to it },
            isLdvReportHidden?.let { "is_ldv_report_hidden" to it },
            mapCardTest2025?.let { "map_card_test_2025" to it.value },
            numberOfVehicles?.let { "number of vehicles" to it },
            photoGalleryExperience?.let { "photo_gallery_experience" to it.value },
            pushNotificationPermission?.let { "push notification permission" to it },
            referrer?.let { "referrer" to it },
            referringDomain?.let { "referring_domain" to it },
            reviewsHelpful?.let { "reviews_helpful" to it.value },
            rsaiEnabled?.let { "rsai_enabled" to it },
            tooltipCheckin?.let { "tooltip_checkin" to it },
            userEmail?.let { "User Email" to it },
            userSignedIn?.let { "user signed in" to it },
            utmCampaign?.let { "utm_campaign" to it },
            utmContent?.let { "utm_content" to it },
            utmMedium?.let { "utm_medium" to it },
            utmSource?.let { "utm_source" to it },
        ).toMap().toMutableMap()
    }

    /**
     * Each constant is sent as its lowercase string, e.g. OPTIONS becomes "options"; editing a
     * string changes what is recorded for that attribute.
     */
    public enum class CheckinExperience(public val `value`: String) {
        BASELINE("baseline"),
        OPTIONS("options"),
        FAB("fab"),
        ;
    }

    public enum class CheckinFunnelPh1(public val `value`: String) {
        ENABLED("enabled"),
        DISABLED("disabled"),
        ;
    }

    /**
     * UNSPECIFIED is an ordinary answer sent as "unspecified", distinct from passing null, which
     * leaves the key out entirely.
     */
    public enum class CheckinFunnelPh2(public val `value`: String) {
        BASELINE("baseline"),
        TOPQUESTIONS("topquestions"),
        BOTTOMQUESTIONS("bottomquestions"),
        UNSPECIFIED("unspecified"),
        ;
    }

    public enum class CheckinTestMapcard(public val `value`: String) {
        ENABLED("enabled"),
        DISABLED("disabled"),
        ;
    }

    public enum class MapCardTest2025(public val `value`: String) {
        DEFAULT("default"),
        MAP_CARD("map_card"),
        PIN_CALLOUT("pin_callout"),
        ;
    }

    /**
     * Name and sent string differ here: VERSION_2025 is sent as "version2025", with no underscore.
     */
    public enum class PhotoGalleryExperience(public val `value`: String) {
        ORIGINAL("original"),
        VERSION_2025("version2025"),
        ;
    }

    public enum class ReviewsHelpful(public val `value`: String) {
        ENABLED("enabled"),
        DISABLED("disabled"),
        ;
    }
}
