/*
 * Defines the closed set of amenity toggles; unlike AdditionalFilter, every object passes
 * includedInPreferenceList = true with the shared key pref_key_amenities_list and uses its amenity
 * id as the preference key.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

/**
 * Each id must stay unique across objects, because it is the only value passed as preferenceKey
 * under the one shared list key, so two equal ids could not be told apart; titleKey is forwarded
 * as analyticsEvent.
 */
sealed class AmenityFilter private constructor(
    amenityId: String,
    titleKey: String,
) : ToggleableFilter(
    includedInPreferenceList = true,
    preferenceListKey = "pref_key_amenities_list",
    preferenceKey = amenityId,
    analyticsEvent = titleKey
) {
    /**
     * Ids are strings, not Ints, so any match against them must use the string form, for example
     * "10" rather than 10.
     */
    object Lodging : AmenityFilter(
        amenityId = "1",
        titleKey = "filters_select_amenities_lodging"
    )
    object Dining : AmenityFilter(
        amenityId = "2",
        titleKey = "filters_select_amenities_dining"
    )

    object Restroom : AmenityFilter(
        amenityId = "3",
        titleKey = "filters_select_amenities_restroom"
    )

    object Valet : AmenityFilter(
        amenityId = "5",
        titleKey = "filters_select_amenities_valet"
    )

    object Park : AmenityFilter(
        amenityId = "6",
        titleKey = "filters_select_amenities_park"
    )

    object Wifi : AmenityFilter(
        amenityId = "7",
        titleKey = "filters_select_amenities_wifi"
    )

    object Shopping : AmenityFilter(
        amenityId = "8",
        titleKey = "filters_select_amenities_shopping"
    )

    object Grocery : AmenityFilter(
        amenityId = "9",
        titleKey = "filters_select_amenities_grocery"
    )

    object Hiking : AmenityFilter(
        amenityId = "10",
        titleKey = "filters_select_amenities_hiking"
    )
    object Camping : AmenityFilter(
        amenityId = "11",
        titleKey = "filters_select_amenities_camping"
    )
}
