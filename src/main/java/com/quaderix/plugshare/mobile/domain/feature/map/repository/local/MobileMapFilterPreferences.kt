package com.quaderix.plugshare.mobile.domain.feature.map.repository.local

import com.quaderix.plugshare.core.domain.feature.map.repository.MapFilterPreferencesCore
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption

/**
 * Mobile map filter settings added to the core preferences. Values are read through the getters
 * and written through edit.
 */
interface MobileMapFilterPreferences : MapFilterPreferencesCore {
    fun getMinPowerLevel(): Int

    fun saveQuickFilterMinStationCount(minStationCount: Int)

    fun saveQuickFilterAvailableNow(availableNow: Boolean)

    fun saveQuickFilterFastCharging(fastCharging: Boolean)

    fun saveQuickFilterFreeCharging(freeCharging: Boolean)

    fun saveQuickFilterAmenities(amenities: HashSet<String>)

    fun isMinPowerLevelSet(): Boolean

    fun isMaxPowerLevelSet(): Boolean

    val isMinPowerLevelFast: Boolean

    fun getMaxPowerLevel(): Int

    fun getComingSoonOption(): ComingSoonOption

    val countryCode: String?

    /**
     * The result depends on which plug type ids are passed in as supported.
     */
    fun filtersAreDefault(supportedPlugTypeIds: List<Int>): Boolean

    /**
     * Writes go through the Editor passed to block, which also has the core Editor's setters.
     */
    fun edit(block: Editor.() -> Unit)

    /**
     * Preference key strings.
     */
    companion object {
        const val FILTER_HOTEL = "pref_key_hotel_filter"
        const val FILTER_HIDE_DEALERSHIPS = "pref_key_hide_dealership"
        const val FILTER_HIDE_TESLA_ONLY_LOCATIONS = "pref_key_hide_tesla_only_locations"
        const val FILTER_HIDE_RIVIAN_ONLY_LOCATIONS = "pref_key_hide_rivian_only_locations"
        const val FILTER_PWPS = "pref_key_pwps_filter"
        const val FILTER_PWPS_ONLY = "pref_key_pwps_only_filter"
        const val FILTER_AMENITIES_LIST = "pref_key_amenities_list"
        const val FILTER_PARKING_LIST = "pref_key_parking_list"
        const val FILTER_MIN_STATION_COUNT = "pref_key_min_station_count"
    }

    /**
     * Adds setters for the mobile-only values to the core Editor.
     */
    interface Editor : MapFilterPreferencesCore.Editor {
        fun setMinPowerLevel(minPowerLevel: Int)

        fun setMaxPowerLevel(maxPowerLevel: Int)

        fun setComingSoonOption(comingSoonOption: ComingSoonOption)

        /**
         * Null is accepted, matching the nullable getCountryCode.
         */
        fun setCountryCode(countryCode: String?)
    }
}
