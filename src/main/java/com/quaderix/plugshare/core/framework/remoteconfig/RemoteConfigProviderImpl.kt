/*
 * Answers feature-flag and tuning questions by reading keys from a FirebaseRemoteConfig instance
 * obtained afresh at each read, so this class caches no values and each result reflects the config
 * active at that moment. Most methods return one key as is, narrowing longs to Int where the
 * interface wants one. A few derive their answer: a debug preference can override the
 * vehicle-search flag, the two feedback checks depend on their URL getters, and the check-in phase
 * 2 number is mapped through StructuredQuestionsVariant.
 */
package com.quaderix.plugshare.core.framework.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaderix.plugshare.core.domain.debug.repository.DebugPreferences

class RemoteConfigProviderImpl(
    private val debugPreferences: DebugPreferences,
) : RemoteConfigProvider {
    override fun adConfiguration(): Int {
        // toInt keeps only the low 32 bits of the long, so a stored 4294967297 comes back as 1;
        // the other Int getters narrow the same way.
        return FirebaseRemoteConfig.getInstance().getLong("ad_configuration").toInt()
    }

    /**
     * Hands the raw long from the seconds key to adRefreshIntervalSecondsToMillis and returns its
     * result unchanged.
     */
    override fun adRefreshIntervalMillis(): Long =
        adRefreshIntervalSecondsToMillis(
            FirebaseRemoteConfig.getInstance().getLong("ad_refresh_interval_seconds")
        )

    override fun featureMessagingEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("feature_messaging_enabled")
    }

    /**
     * A number that matches no variant, such as 7, becomes BASELINE through fromInt, while 2
     * becomes BOTTOM.
     */
    override fun getCheckinPh2Configuration(): StructuredQuestionsVariant {
        val value = FirebaseRemoteConfig.getInstance().getLong("check_in_funnel_ph2_2024").toInt()
        return StructuredQuestionsVariant.fromInt(value)
    }

    /**
     * The override is checked first, so remote config is not consulted at all when it is set;
     * false counts as set just as true does, and only null falls through.
     */
    override fun isAddVehicleSearchEnabled(): Boolean {
        val overrideValue = debugPreferences.getAddVehicleSearchEnabledOverride()
        if (overrideValue != null) {
            return overrideValue
        }
        return FirebaseRemoteConfig.getInstance().getBoolean("vehicle_search_flow_enabled")
    }

    override fun isCheckinPh1Enabled(): Boolean {
        // Off shows the older check-in form and its overlay of check-in types.
        return FirebaseRemoteConfig.getInstance().getBoolean("check_in_funnel_ph1")
    }

    override fun isFeatureMapFiltersFeedbackEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("map_filters_show_feedback")
    }

    override fun isLdvPillLogoEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("feature_flag_ldv_pill_logo")
    }

    /**
     * Needs both the remote flag and a non-empty URL from mapFiltersFeedbackUrl; a URL of only
     * spaces still counts, because isNotEmpty does not trim.
     */
    override fun isMapFiltersFeedbackEnabled(): Boolean {
        return isFeatureMapFiltersFeedbackEnabled() && mapFiltersFeedbackUrl().isNotEmpty()
    }

    /**
     * There is no separate flag here: a non-empty settings feedback URL alone turns this on.
     */
    override fun isMapSettingsFeedbackEnabled(): Boolean {
        return mapSettingsFeedbackUrl().isNotEmpty()
    }

    override fun isPWPSAutoEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("pwps_auto_enabled")
    }

    override fun isReviewSummariesDisplayed(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("review_summaries_displayed")
    }

    override fun isReviewSummariesKeyPointsDisplayed(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("review_summaries_key_points_displayed")
    }

    override fun isTooltipsEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("tips_allowed")
    }

    override fun isUserRequiredLdvViewPhotos(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("ldv_photo_signed_in_gate")
    }

    override fun isUserRequiredLdvViewReviews(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("ldv_reviews_signed_in_gate")
    }

    /**
     * Unlike the other URL getters, empty or whitespace-only text becomes null here, so callers
     * get either null or text with at least one non-blank character.
     */
    override fun ldvFeedbackUrl(): String? =
        FirebaseRemoteConfig.getInstance().getString("share_feedback_survey_url_ldv").ifBlank { null }

    override fun mapFiltersFastChargingMinKilowatts(): Int {
        return FirebaseRemoteConfig.getInstance().getLong("map_filters_fast_charging_minimum_kilowatt_threshold").toInt()
    }

    override fun mapFiltersFeedbackUrl(): String {
        return FirebaseRemoteConfig.getInstance().getString("map_filters_feedback_url")
    }

    override fun mapFiltersMaxKilowattRange(): Int {
        return FirebaseRemoteConfig.getInstance().getLong("map_filters_maximum_kilowatt_range").toInt()
    }

    override fun mapFiltersMinKilowattRange(): Int {
        return FirebaseRemoteConfig.getInstance().getLong("map_filters_minimum_kilowatt_range").toInt()
    }

    /**
     * Only 0 through Int.MAX_VALUE - 1 pass before narrowing; for example -1 or 3000000000 gives
     * null, while 4 gives 4.
     */
    override fun mapLocationListAdPosition(): Int? {
        val value = FirebaseRemoteConfig.getInstance().getLong("map_location_list_ad_position")
        return if (value in 0..<Int.MAX_VALUE) {
            value.toInt()
        } else {
            null
        }
    }

    override fun mapSettingsFeedbackUrl(): String {
        return FirebaseRemoteConfig.getInstance().getString("map_settings_feedback_url")
    }

    override fun registrationGateLaunchCount(): Int {
        return FirebaseRemoteConfig.getInstance().getLong("registration_gate_launch_count").toInt()
    }

    override fun registrationReminderLaunchCount(): Int {
        return FirebaseRemoteConfig.getInstance().getLong("registration_reminder_launch_count").toInt()
    }

    override fun stationDetailsFeedbackUrl(): String =
        FirebaseRemoteConfig.getInstance().getString("share_feedback_survey_url_station_detail")
}
