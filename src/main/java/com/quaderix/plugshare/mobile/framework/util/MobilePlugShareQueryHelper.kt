/*
 * Turns the user's saved map filter choices into a flat map of string query parameters for a
 * station search. makeQueryFilter starts with an empty HashMap and passes it through a fixed
 * sequence of setters. Each setter reads one value from the shared MobileMapFilterPreferences,
 * usually falling back to the matching MobileMapFilterDefaults value. Most setters add a key only
 * when the choice narrows the results. The remote config provider is consulted only for the upper
 * kilowatt bound.
 */
package com.quaderix.plugshare.mobile.framework.util

import androidx.annotation.VisibleForTesting
import com.quaderix.plugshare.core.app.util.BasePlugShareQueryFilterHelper
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.domain.feature.map.MobileMapFilterDefaults
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences

class MobilePlugShareQueryHelper(
    appConfig: AppConfig,
    mapFilterPreferences: MobileMapFilterPreferences,
    mapFilterDefaults: MobileMapFilterDefaults,
    private val remoteConfigProvider: RemoteConfigProvider
) : BasePlugShareQueryFilterHelper<MobileMapFilterPreferences, MobileMapFilterDefaults>(
    appConfig,
    mapFilterPreferences,
    mapFilterDefaults
) {

    companion object {
        @VisibleForTesting
        internal const val PARAMETERS_KEY_ACCESS = "access"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_AMENITIES = "amenities"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_AVAILABILITY = "availability"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_COMING_SOON_ONLY = "coming_soon"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_COST = "cost"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_EXCLUDE_ACCESS_RESTRICTIONS = "exclude_access_restrictions"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_EXCLUDE_POI_NAMES = "exclude_poi_names"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_INCLUDE_COMING_SOON = "include_coming_soon"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_MAXIMUM_POWER = "maximum_power"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_MAX_PWPS_VERSION = "max_pwps_version"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_PARKING_ATTRIBUTES = "parking_attributes"
        @VisibleForTesting
        internal const val PARAMETERS_KEY_STATION_COUNT = "station_count"
        private const val RESTRICTION_RIVIAN_ONLY = "RIVIAN_DRIVERS_ONLY"
        private const val RESTRICTION_TESLA_ONLY = "TESLA_DRIVERS_ONLY"
    }

    /**
     * The access value is a comma-joined set of integer codes. Code 1 is always added, so this key
     * is always present. Code 3 needs both the stored homes preference and the caller's
     * includeHomes to be true, and code 2 is added when restricted access is not hidden. With the
     * defaults the result is "1". With homes allowed and restricted access shown, it is "3,1,2",
     * because mutableSetOf keeps insertion order.
     */
    private fun setAccessParameter(parameter: HashMap<String, String>, includeHomes: Boolean) {
        val accessList = mutableSetOf<Int>()

        val showHomes = mapFilterPreferences.getBoolean(
            "pref_key_home_filter", mapFilterDefaults.privateHomes
        )

        if (showHomes && includeHomes) {
            accessList.add(3)
        }

        accessList.add(1)

        val hideRestrictedAccess = mapFilterPreferences.getBoolean(
            "pref_key_hide_restricted_access", mapFilterDefaults.hideRestrictedAccess
        )
        if (!hideRestrictedAccess) {
            accessList.add(2)
        }

        parameter[PARAMETERS_KEY_ACCESS] = accessList.joinToString(",")
    }

    private fun setAmenitiesParameter(parameter: HashMap<String, String>) {
        val amenities = mapFilterPreferences.getStringSet(
            "pref_key_amenities_list", mapFilterDefaults.amenitiesSet
        )

        // getStringSet may return null, which the let skips. An empty set also adds nothing, and
        // {"a","b"} becomes "a,b" in the set's iteration order.
        amenities?.let {
            if (it.isNotEmpty()) {
                parameter[PARAMETERS_KEY_AMENITIES] = amenities.joinToString(",")
            }
        }
    }

    private fun setAvailabilityParameters(parameter: HashMap<String, String>) {

        val availableNow = mapFilterPreferences.getBoolean(
            "pref_key_available_now", mapFilterDefaults.availableNow
        )
        if (availableNow) {
            parameter[PARAMETERS_KEY_AVAILABILITY] = "1"
        }
    }

    private fun setComingSoonParameters(parameter: HashMap<String, String>) {

        // Reads the option directly from the preferences object rather than through getBoolean
        // with a default. Hide and Only each write a different key, and Include leaves both keys
        // out.
        when (mapFilterPreferences.comingSoonOption) {
            ComingSoonOption.Hide -> {
                parameter[PARAMETERS_KEY_INCLUDE_COMING_SOON] = "false"
            }
            ComingSoonOption.Include -> {
                // No-op
            }
            ComingSoonOption.Only -> {
                parameter[PARAMETERS_KEY_COMING_SOON_ONLY] = "true"
            }
        }
    }

    private fun setCostParameter(parameter: HashMap<String, String>) {

        val freeCharging = mapFilterPreferences.getBoolean(
            "pref_key_amenities_charging", mapFilterDefaults.amenityFreeCharging
        )

        // Only the free-charging toggle is checked. When it is on, the fixed string "0,1" is sent;
        // otherwise there is no cost key.
        if (freeCharging) {
            parameter[PARAMETERS_KEY_COST] = "0,1"
        }
    }

    private fun setDealershipParameter(parameter: HashMap<String, String>) {

        val hideDealership = mapFilterPreferences.getBoolean(
            "pref_key_hide_dealership", mapFilterDefaults.hideDealerships
        )
        if (hideDealership) {
            parameter[PARAMETERS_KEY_EXCLUDE_POI_NAMES] = "dealership"
        }
    }

    private fun setExcludeAccessRestrictionsParameter(parameter: HashMap<String, String>) {
        // Collects up to two restriction names in a fixed order, the first toggle checked before
        // the second. When both toggles are on, the two constants are joined with a comma. When
        // neither is on, the key is left out.
        val restrictionTypeList = mutableListOf<String>()

        val hideTeslaOnlyLocations = mapFilterPreferences.getBoolean(
            "pref_key_hide_tesla_only_locations", mapFilterDefaults.hideTeslaOnlyLocations
        )
        if (hideTeslaOnlyLocations) {
            restrictionTypeList.add(RESTRICTION_TESLA_ONLY)
        }

        val hideRivianOnlyLocations = mapFilterPreferences.getBoolean(
            "pref_key_hide_rivian_only_locations", mapFilterDefaults.hideRivianOnlyLocations
        )
        if (hideRivianOnlyLocations) {
            restrictionTypeList.add(RESTRICTION_RIVIAN_ONLY)
        }

        if (restrictionTypeList.isNotEmpty()) {
            parameter[PARAMETERS_KEY_EXCLUDE_ACCESS_RESTRICTIONS] =
                restrictionTypeList.joinToString(",")
        }
    }

    private fun setMaximumPowerLevelParameter(parameter: HashMap<String, String>) {

        if (mapFilterPreferences.isMaxPowerLevelSet()) {
            val powerLevel = mapFilterPreferences.getMaxPowerLevel()

            // A stored maximum at or above the remote bound means no upper limit is sent. For
            // example, with a remote maximum of 350, a stored 150 gives maximum_power=150, while a
            // stored 350 sends nothing.
            if (powerLevel < remoteConfigProvider.mapFiltersMaxKilowattRange()) {
                parameter[PARAMETERS_KEY_MAXIMUM_POWER] = powerLevel.toString()
            }
        }
    }

    private fun setMinimumPowerLevelParameter(parameter: HashMap<String, String>) {

        // Unlike the maximum, a stored minimum is always sent, with no comparison against the
        // remote minimum.
        if (mapFilterPreferences.isMinPowerLevelSet()) {
            parameter["minimum_power"] =
                mapFilterPreferences.getMinPowerLevel().toString()
        }
    }

    private fun setMinimumStationCountParameter(parameter: HashMap<String, String>) {
        val minStationCount = mapFilterPreferences.getInt(
            "pref_key_min_station_count", mapFilterDefaults.minStationCount
        )
        // Zero or negative counts, including the default 0, add nothing.
        if (minStationCount > 0) {
            parameter[PARAMETERS_KEY_STATION_COUNT] = minStationCount.toString()
        }
    }

    private fun setParkingParameter(parameter: HashMap<String, String>) {

        // The fallback is null rather than mapFilterDefaults.parkingSet. So a missing preference
        // and an empty stored set both leave the key out.
        val parking = mapFilterPreferences.getStringSet("pref_key_parking_list", null)

        parking?.let {
            if (it.isNotEmpty()) {
                parameter[PARAMETERS_KEY_PARKING_ATTRIBUTES] = parking.joinToString(",")
            }
        }
    }

    private fun setPwpsParameter(parameter: HashMap<String, String>) {
        val pwpsFilterEnabled = mapFilterPreferences.getBoolean(
            "pref_key_pwps_only_filter", mapFilterDefaults.payWithPlugshare
        )
        // When the toggle is on, the fixed string "7" is sent as the version limit.
        if (pwpsFilterEnabled) {
            parameter[PARAMETERS_KEY_MAX_PWPS_VERSION] = "7"
        }
    }

    /**
     * A new map is built on every call, so callers own the result. includeHomes reaches only the
     * access setter. The setters defined in this class each write keys that no other setter here
     * writes.
     */
    fun makeQueryFilter(includeHomes: Boolean): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            setOutletsParameter(this)
            setAccessParameter(this, includeHomes)
            setComingSoonParameters(this)
            setAvailabilityParameters(this)
            setCostParameter(this)
            setPwpsParameter(this)
            setAmenitiesParameter(this)
            setParkingParameter(this)
            setNetworksParameter(this)
            setMinimumPowerLevelParameter(this)
            setMaximumPowerLevelParameter(this)
            setMinimumPlugShareParameter(this)
            setMinimumStationCountParameter(this)

            setDealershipParameter(this)
            setExcludeAccessRestrictionsParameter(this)
        }
    }
}
