/*
 * Defines string constants used as preference keys, plus a few stored option values, grouped by
 * area: config location, map filters, networks, notifications, map display, first-run and version
 * state, in-app review and login reminders. The key strings are what gets stored, so changing one
 * leaves any value saved under the old string unread. Two entries are format patterns that produce
 * one key per connector and power pair or per network id rather than fixed keys.
 */
package com.quaderix.plugshare.core.preferences

// Config location prefs
const val CONFIG_USE_USER_LOCATION = "pref_key_use_location_for_config"
const val CONFIG_FILTERS_COUNTRY = "pref_key_location_filter_country"

/**
 * These three are stored option values rather than keys.
 */
const val PREF_VALUE_OPTION_CCS = "ccs"
const val PREF_VALUE_OPTION_CHADEMO = "chademo"
const val PREF_VALUE_OPTION_MY_FILTERS = "my filters"

// Filter prefs
const val FILTER_OUTLET_FORMAT = "pref_key_connector_%1\$d_power_%2\$d"
const val FILTER_MIN_POWER_LEVEL = "pref_key_min_power_level"
/**
 * A separate key from FILTER_MIN_POWER_LEVEL, so each keeps its own stored value.
 */
const val FILTER_MIN_POWER_LEVEL_V2 = "pref_key_min_power_level_v2"
const val FILTER_MAX_POWER_LEVEL = "pref_key_max_power_level"
const val FILTER_DC_FAST_ONLY = "pref_key_dc_fast_only"
const val FILTER_PAYMENT_REQUIRED = "pref_key_fee_filter"
const val FILTER_MIN_PLUGSCORE = "pref_key_min_plugscore"
const val FILTER_COMING_SOON = "pref_key_coming_soon_filter"
const val FILTER_IN_USE_LOCATIONS = "pref_key_in_use_filter"
const val FILTER_PWPS = "pref_key_pwps_filter"
const val FILTER_HOTEL = "pref_key_hotel_filter"
const val FILTER_ACCESS_RESTRICTED = "pref_key_access_restricted_filter"
const val FILTER_PUBLIC_LOCATIONS = "pref_key_public_filter"
const val FILTER_HOME_LOCATIONS = "pref_key_home_filter"
const val FILTER_AMENITIES_LIST = "pref_key_amenities_list"

// Networks
const val FILTER_NETWORK_FORMAT = "pref_key_filter_network_%1\$d"

const val PREF_KEY_LAST_ACKNOWLEDGED_PRIVACY_POLICY = "last_privacy_policy_acknowledged"
const val PREF_KEY_LAST_APP_VERSION_CODE = "last_app_version"
/**
 * The trailing digits are part of the key, so a different suffix would read as a new, unset
 * preference.
 */
const val PREF_KEY_PERMISSIONS_ACKNOWLEDGED = "pref_key_permissions_acknowledged_001"
const val PREF_KEY_FIRST_RUN_COMPLETED = "has locale wizard been shown"
const val PREF_KEY_CONNECTORS_DETECTED = "pref_key_connectors_detected"

// Notification prefs
const val PREF_KEY_NOTIFICATION_SOUND = "pref_key_notifications_sound"
const val PREF_KEY_NOTIFICATION_VIBRATE = "pref_key_notifications_vibrate"
const val PREF_KEY_NOTIFICATION_CHARGING_STATUS = "pref_key_notification_charging_status"
const val PREF_KEY_NOTIFICATION_NEW_MESSAGES = "pref_key_notification_new_messages"
const val PREF_KEY_NOTIFICATION_PWPS_SESSION = "pref_key_notification_pwps_session"

// Map prefs
const val MAP_TYPE = "pref_map_type"
const val MAP_LAYER_SHOW_TRAFFIC = "show traffic"
const val MAP_NEEDS_REFRESH = "pref_map_needs_refresh"

/**
 * Unlike most keys here, this one and the in-app review and last-vehicle keys are upper case, and
 * the exact case must be kept when reading them.
 */
const val PREF_KEY_DATE_FIRST_RUN = "DATE_FIRST_RUN_DATE"

const val PREF_KEY_ANDROID_AUTO_NEARBY_OPTION = "aap_nearby_option"

const val PREF_KEY_LAST_PAYMENT_SOURCE_ID = "last_payment_source_id"

// Key for storing the last vehicle
const val PREF_KEY_LAST_VEHICLE = "LAST_VEHICLE"

// Key for storing usage_id
const val PREF_KEY_USAGE_ID = "usage_id"

// Local Preference Key to override the subscription active state
const val PREF_KEY_OVERRIDE_SUBSCRIPTION_ACTIVE = "override_subscription_active"

// Local Preference Key to override the IAP subscription
const val PREF_KEY_OVERRIDE_IAP_SUBSCRIPTION = "override_iap_subscription"

// FOR IN-APP REVIEW
const val PREF_KEY_IN_APP_REVIEW_SHOWN = "IN_APP_REVIEW_SHOWN"
const val PREF_KEY_CHECK_IN_COUNT_FOR_IN_APP_REVIEW = "CHECK_IN_COUNT_FOR_IN_APP_REVIEW"
const val PREF_KEY_LAUNCH_COUNT_FOR_IN_APP_REVIEW = "LAUNCH_COUNT_FOR_IN_APP_REVIEW"

// FOR LOGIN REMINDER
const val PREF_KEY_LOGIN_REMINDER_LAST_REMINDER_DATE = "login_reminder_last_reminder_date"
/**
 * Together with the launch count below, this is kept alongside the config's loginReminder minimums
 * exposed by AppConfig.
 */
const val PREF_KEY_LOGIN_REMINDER_SHOWN_COUNT = "login_reminder_shown_count"
const val PREF_KEY_LOGIN_REMINDER_APP_LAUNCHES = "login_reminder_app_launches"

const val PREF_KEY_ACTIVE_SESSION_ID = "active_session_id"
