package com.quaderix.plugshare.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Read-only accessors for Firebase Remote Config values. Each call reads the currently activated
 * value, so results can change once a fetched config is activated.
 */
class RemoteConfig {
    companion object {
        /**
         * Returns false when the key has no activated or default value.
         */
        @JvmStatic
        fun featureMessagingEnabled(): Boolean =
            FirebaseRemoteConfig.getInstance().getBoolean("feature_messaging_enabled")

        /**
         * If true, show the feedback button in the map filter fragment
         */
        @JvmStatic
        fun isFeatureMapFiltersFeedbackEnabled(): Boolean =
            FirebaseRemoteConfig.getInstance().getBoolean("map_filters_show_feedback")

        /**
         * The url to go to when a map filters feedback button is clicked
         */
        @JvmStatic
        fun mapFiltersFeedbackUrl(): String =
            FirebaseRemoteConfig.getInstance().getString("map_filters_feedback_url")

        /**
         * The map filters version
         */
        @JvmStatic
        fun mapFiltersVersion(): Int =
            FirebaseRemoteConfig.getInstance().getLong("map_filters_version").toInt()

        /**
         * The minimum kilowatt range for calculating the average kilowatts for a charger
         */
        @JvmStatic
        fun mapFiltersMinKilowattRange(): Int =
            FirebaseRemoteConfig.getInstance().getLong("map_filters_minimum_kilowatt_range").toInt()

        /**
         * The maximum kilowatt range for calculating the average kilowatts for a charger
         */
        @JvmStatic
        fun mapFiltersMaxKilowattRange(): Int =
            FirebaseRemoteConfig.getInstance().getLong("map_filters_maximum_kilowatt_range").toInt()

        /**
         * Narrowed from Long with toInt(), so values outside the Int range wrap around.
         */
        @JvmStatic
        fun adConfiguration(): Int =
            FirebaseRemoteConfig.getInstance().getLong("ad_configuration").toInt()

        @JvmStatic
        fun buttonStylePwps(): Int =
            FirebaseRemoteConfig.getInstance().getLong("button_style_pwps").toInt()
    }
}
