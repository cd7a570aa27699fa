/*
 * Defines the fixed set of parking-type toggles for the map filters. Each is a singleton with its
 * own preference key and analytics event name. Every one passes true and the shared list key
 * "pref_key_parking_list" to ToggleableFilter.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

sealed class ParkingFilter(
    preferenceKey: String,
    analyticsEvent: String
) : ToggleableFilter(true, "pref_key_parking_list", preferenceKey, analyticsEvent) {

    object Accessible : ParkingFilter("ACCESSIBLE", "filters_select_parking_accessible")

    object Covered : ParkingFilter("COVERED", "filters_select_parking_covered")

    object Garage : ParkingFilter("GARAGE", "filters_select_parking_garage")

    object Illuminated : ParkingFilter("ILLUMINATED", "filters_select_parking_illuminated")

    object PullIn : ParkingFilter("PULL_IN", "filters_select_parking_pullin")

    object PullThrough : ParkingFilter("PULL_THROUGH", "filters_select_parking_pullthrough")

    object TrailerFriendly : ParkingFilter("TRAILER", "filters_select_parking_trailer")

}
