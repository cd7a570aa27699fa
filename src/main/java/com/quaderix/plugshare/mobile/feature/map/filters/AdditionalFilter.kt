/*
 * Defines a closed set of single toggle filters, each pairing its own preference key with an
 * analytics event name for ToggleableFilter. The class is sealed and its constructor is private,
 * so only the nested objects exist and a when over AdditionalFilter can be exhaustive.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

/**
 * Passes includedInPreferenceList = false with no list key, so each object is told apart only by
 * its own preference key; titleKey is forwarded unchanged as analyticsEvent.
 */
sealed class AdditionalFilter private constructor(
    prefKey: String,
    titleKey: String
) :
    ToggleableFilter(
        includedInPreferenceList = false,
        preferenceListKey = null,
        preferenceKey = prefKey,
        analyticsEvent = titleKey
    ) {
    object HideDealerships : AdditionalFilter(
        prefKey = "pref_key_hide_dealership",
        titleKey = "filters_select_dealerships"
    )

    object PrivateHomes : AdditionalFilter(
        prefKey = "pref_key_home_filter",
        titleKey = "filters_select_home"
    )

    object HideRestrictedAccess : AdditionalFilter(
        prefKey = "pref_key_hide_restricted_access",
        titleKey = "filters_select_restricted"
    )

    object HideTeslaOnlyLocations : AdditionalFilter(
        prefKey = "pref_key_hide_tesla_only_locations",
        titleKey = ""
    )

    object HideRivianOnlyLocations : AdditionalFilter(
        prefKey = "pref_key_hide_rivian_only_locations",
        titleKey = ""
    )

    object PayWithPlugshare : AdditionalFilter(
        prefKey = "pref_key_pwps_only_filter",
        titleKey = "filters_select_pwps"
    )

    object AvailableNow : AdditionalFilter(
        prefKey = "pref_key_available_now",
        titleKey = "filters_select_available"
    )
}
