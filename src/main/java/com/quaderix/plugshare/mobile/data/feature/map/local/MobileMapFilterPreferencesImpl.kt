/*
 * Reads and writes the mobile map's filter settings in SharedPreferences, on top of a core
 * preferences base, with kilowatt bounds taken from a remote config provider. Construction runs a
 * one-time migration that clears old "not set" power values. Reads fall back to defaults, clamp
 * out-of-range power levels and move old coming-soon booleans into an enum string. Writes go
 * through edit, which wraps one SharedPreferences editor in EditorImpl and applies it after the
 * action. filtersAreDefault compares a snapshot of the stored settings with a snapshot built only
 * from defaults.
 */
package com.quaderix.plugshare.mobile.data.feature.map.local

import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting

import com.quaderix.plugshare.core.data.feature.map.local.MapFilterPreferencesCoreImpl
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.mobile.domain.feature.map.MobileMapFilterDefaults
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences

import java.util.Locale

class MobileMapFilterPreferencesImpl(
    sharedPreferences: SharedPreferences,
    mapFilterDefaults: MobileMapFilterDefaults,
    private val remoteConfigProvider: RemoteConfigProvider
) : MapFilterPreferencesCoreImpl<MobileMapFilterDefaults>(
    sharedPreferences,
    mapFilterDefaults
), MobileMapFilterPreferences {
    /**
     * Runs at construction so every later power-level read sees migrated values; after the first
     * run the stored flag makes this a no-op.
     */
    init {
        migrateMinMaxPowerLevelsToUnsetValues()
    }

    companion object {
        @VisibleForTesting
        internal const val CONFIG_FILTERS_COUNTRY = "pref_key_location_filter_country"

        @VisibleForTesting
        internal const val FILTER_COMING_SOON_V2 = "pref_key_coming_soon_filter_v2"

        @VisibleForTesting
        internal const val FILTER_MAX_POWER_LEVEL =
            "pref_key_max_power_level" // Integer, MAX_KILOWATT_UNSET -> filter disabled

        @VisibleForTesting
        internal const val FILTER_MIN_POWER_LEVEL_V2 =
            "pref_key_min_power_level_v2" // Integer, MIN_KILOWATT_UNSET -> filter disabled

        /**
         * Flag key; once it is stored as true, the migration returns at once.
         */
        private const val MOBILE_MAP_PREFERENCES_POWER_LEVELS_MIGRATED_UNSET =
            "MOBILE_MAP_PREFERENCES_POWER_LEVELS_MIGRATED_UNSET"

        /**
         * Int.MIN_VALUE, so it lies below any real range. It is also the getInt default, so a
         * missing key and a stored sentinel both read as unset.
         */
        @VisibleForTesting
        internal const val MIN_KILOWATT_UNSET: Int = -2_147_483_648

        /**
         * Int.MAX_VALUE, mirroring MIN_KILOWATT_UNSET for the upper bound.
         */
        @VisibleForTesting
        internal const val MAX_KILOWATT_UNSET: Int = 2_147_483_647

        // Deprecated preferences retained for migration of existing users' stored preferences
        @VisibleForTesting
        internal const val FILTER_COMING_SOON_ONLY_V2 = "pref_key_coming_soon_only_filter"

        @VisibleForTesting
        internal const val FILTER_COMING_SOON_V1 = "pref_key_coming_soon_filter"
    }

    /**
     * Snapshot built only from defaults for filtersAreDefault. An unset power level reads back as
     * the remote range bound, so it matches here only when that bound equals kilowattMin or
     * kilowattMax. networksWithUnknownMetadataAllowed is true, which the current snapshot matches
     * when no listed network is switched off or the list is empty.
     */
    private val defaultMapFilters: MapFilters by lazy {
        MapFilters(
            plugscore = mapFilterDefaults.plugscore,
            minKilowatt = mapFilterDefaults.kilowattMin,
            maxKilowatt = mapFilterDefaults.kilowattMax,
            minStationCount = mapFilterDefaults.minStationCount,
            amenities = mapFilterDefaults.amenitiesSet,
            freeCharging = mapFilterDefaults.amenityFreeCharging,
            parking = mapFilterDefaults.parkingSet,
            dealers = mapFilterDefaults.hideDealerships,
            privateHomes = mapFilterDefaults.privateHomes,
            hideRestrictedAccess = mapFilterDefaults.hideRestrictedAccess,
            hideTeslaOnlyLocations = mapFilterDefaults.hideTeslaOnlyLocations,
            comingSoon = mapFilterDefaults.comingSoonOption,
            pwps = mapFilterDefaults.payWithPlugshare,
            availableNow = mapFilterDefaults.availableNow,
            networkOther = mapFilterDefaults.networkOther,
            networksWithUnknownMetadataAllowed = true,
            countryCode = mapFilterDefaults.defaultCountryCode
        )
    }

    /**
     * Each field reads its stored key and falls back to the matching default. For the network
     * check, with ids [3, 7] and pref_key_filter_network_7 stored false, firstOrNull returns 7, so
     * the field is false. An empty list gives true.
     */
    private fun getCurrentMapFilters(networkIds: List<Int>): MapFilters {
        return MapFilters(
            plugscore = getInt(
                key = "pref_key_min_plugscore",
                defValue = mapFilterDefaults.plugscore
            ),
            minKilowatt = getMinPowerLevel(),
            maxKilowatt = getMaxPowerLevel(),
            minStationCount = getInt(
                key = "pref_key_min_station_count",
                defValue = mapFilterDefaults.minStationCount
            ),
            amenities = getStringSet(
                key = "pref_key_amenities_list",
                defValues = mapFilterDefaults.amenitiesSet
            )!!,
            freeCharging = getBoolean(
                key = "pref_key_amenities_charging",
                defValue = mapFilterDefaults.amenityFreeCharging
            ),
            parking = getStringSet(
                key = "pref_key_parking_list",
                defValues = mapFilterDefaults.parkingSet
            )!!,
            dealers = getBoolean(
                key = "pref_key_hide_dealership",
                defValue = mapFilterDefaults.hideDealerships
            ),
            privateHomes = getBoolean(
                key = "pref_key_home_filter",
                defValue = mapFilterDefaults.privateHomes
            ),
            hideRestrictedAccess = getBoolean(
                key = "pref_key_hide_restricted_access",
                defValue = mapFilterDefaults.hideRestrictedAccess
            ),
            hideTeslaOnlyLocations = getBoolean(
                key = "pref_key_hide_tesla_only_locations",
                defValue = mapFilterDefaults.hideTeslaOnlyLocations
            ),
            comingSoon = getComingSoonOption(),
            pwps = getBoolean(
                key = "pref_key_pwps_only_filter",
                defValue = mapFilterDefaults.payWithPlugshare
            ),
            availableNow = getBoolean(
                key = "pref_key_available_now",
                defValue = mapFilterDefaults.availableNow
            ),
            networkOther = getBoolean(
                key = String.format(Locale.US, "pref_key_filter_network_%1\$d", -1),
                defValue = mapFilterDefaults.networkOther
            ),
            // True only when no listed network has been switched off
            networksWithUnknownMetadataAllowed = networkIds.firstOrNull { networkId ->
                !getBoolean(String.format(Locale.US, "pref_key_filter_network_%1\$d", networkId), true)
            } == null,
            countryCode = getCountryCode()
        )
    }

    /**
     * Removes stored power levels that hold the old "not set" values (0 for the minimum, 350 for the maximum),
     * so that they read as unset. Runs only once.
     */
    private fun migrateMinMaxPowerLevelsToUnsetValues() {
        // Guard that keeps the migration to a single run.
        if (sharedPreferences.getBoolean(MOBILE_MAP_PREFERENCES_POWER_LEVELS_MIGRATED_UNSET, false)) {
            return
        }

        // One editor, so the removals and the flag are applied together.
        val editor = sharedPreferences.edit()

        // The sentinel default keeps a missing key from matching 0.
        if (sharedPreferences.getInt(FILTER_MIN_POWER_LEVEL_V2, MIN_KILOWATT_UNSET) == 0) {
            editor.remove(FILTER_MIN_POWER_LEVEL_V2)
        }

        // 350 is the old "not set" maximum named in the KDoc.
        if (sharedPreferences.getInt(FILTER_MAX_POWER_LEVEL, MAX_KILOWATT_UNSET) == 350) {
            editor.remove(FILTER_MAX_POWER_LEVEL)
        }

        editor.putBoolean(MOBILE_MAP_PREFERENCES_POWER_LEVELS_MIGRATED_UNSET, true)

        // apply writes asynchronously; the in-memory SharedPreferences sees the changes at once.
        editor.apply()
    }

    override fun getCountryCode(): String? {
        return sharedPreferences.getString(CONFIG_FILTERS_COUNTRY, mapFilterDefaults.defaultCountryCode)
    }

    /**
     * Returns the range minimum when unset. A stored value below the range is raised, and the
     * raise is written back. For example, with range minimum 10 and stored 5, setMinPowerLevel(10)
     * stores the sentinel, because 10 <= 10, and the call returns 10.
     */
    override fun getMinPowerLevel(): Int {
        val currentLevel = sharedPreferences.getInt(FILTER_MIN_POWER_LEVEL_V2, MIN_KILOWATT_UNSET)
        val minRange = remoteConfigProvider.mapFiltersMinKilowattRange()

        if (currentLevel == MIN_KILOWATT_UNSET) {
            return minRange
        } else if (currentLevel < minRange) {
            edit { setMinPowerLevel(minRange) }

            return minRange
        }

        return currentLevel
    }

    /**
     * Uses the effective minimum, so an unset level counts as the range minimum.
     */
    override fun isMinPowerLevelFast(): Boolean {
        return getMinPowerLevel() >= remoteConfigProvider.mapFiltersFastChargingMinKilowatts()
    }

    /**
     * Mirrors getMinPowerLevel. With range maximum 350 and stored 400, setMaxPowerLevel(350)
     * stores the sentinel and the call returns 350.
     */
    override fun getMaxPowerLevel(): Int {
        val currentLevel = sharedPreferences.getInt(FILTER_MAX_POWER_LEVEL, MAX_KILOWATT_UNSET)
        val maxRange = remoteConfigProvider.mapFiltersMaxKilowattRange()

        if (currentLevel == MAX_KILOWATT_UNSET) {
            return maxRange
        } else if (currentLevel > maxRange) {
            edit { setMaxPowerLevel(maxRange) }

            return maxRange
        }

        return currentLevel
    }

    /**
     * True only when a real value is stored. After the setters write the sentinel, this is false
     * even though the key exists.
     */
    override fun isMinPowerLevelSet(): Boolean {
        return sharedPreferences.contains(FILTER_MIN_POWER_LEVEL_V2)
            && sharedPreferences.getInt(FILTER_MIN_POWER_LEVEL_V2, MIN_KILOWATT_UNSET) != MIN_KILOWATT_UNSET
    }

    override fun isMaxPowerLevelSet(): Boolean {
        return sharedPreferences.contains(FILTER_MAX_POWER_LEVEL)
            && sharedPreferences.getInt(FILTER_MAX_POWER_LEVEL, MAX_KILOWATT_UNSET) != MAX_KILOWATT_UNSET
    }

    /**
     * Checks sources in order: the V2 enum string, then the old "only" boolean (becomes Only),
     * then the V1 boolean (becomes Hide), then the default. The leading null only starts the elvis
     * chain. A blank or unknown V2 name falls through to the booleans.
     */
    override fun getComingSoonOption(): ComingSoonOption {
        @Suppress("SimplifyBooleanWithConstants", "KotlinConstantConditions")
        return (null
            // V2 - enum
            ?: sharedPreferences.getString(FILTER_COMING_SOON_V2, null)?.takeIf {
                it.isNotBlank()
            }?.let {
                try {
                    // valueOf throws IllegalArgumentException for a name that is not an enum
                    // constant; it becomes null so the chain continues.
                    ComingSoonOption.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            // V2 - Only
            ?: if (sharedPreferences.getBoolean(FILTER_COMING_SOON_ONLY_V2, false)) {
                // apply returns the constant itself, so the write-back runs and Only is still the
                // result. Later calls then find the V2 string first.
                ComingSoonOption.Only.apply {
                    // Migrate boolean preference to new enum preference.
                    sharedPreferences.edit().putString(FILTER_COMING_SOON_V2, this.name)
                        .remove(FILTER_COMING_SOON_ONLY_V2)
                        .apply()
                }
            } else {
                null
            }
            // V1
            ?: if (sharedPreferences.getBoolean(FILTER_COMING_SOON_V1, false)) {
                ComingSoonOption.Hide.apply {
                    // Migrate boolean preference to new enum preference.
                    sharedPreferences.edit().putString(FILTER_COMING_SOON_V2, this.name)
                        .remove(FILTER_COMING_SOON_V1)
                        .apply()
                }
            } else {
                null
            }
            ?: mapFilterDefaults.comingSoonOption)
    }

    /**
     * Compares the two snapshots with ==. Building the current snapshot may write back clamped
     * power levels.
     */
    override fun filtersAreDefault(networkIds: List<Int>): Boolean {
        return getCurrentMapFilters(networkIds) == defaultMapFilters
    }

    /**
     * One editor per call, applied only after action returns, so all changes in the action land
     * together. EditorImpl gets the remote config so its setters can turn range edges into
     * sentinels.
     */
    override fun edit(action: MobileMapFilterPreferences.Editor.() -> Unit) {
        val editor = sharedPreferences.edit()
        action(EditorImpl(editor, remoteConfigProvider))
        editor.apply()
    }

    override fun saveQuickFilterAmenities(amenities: HashSet<String>) {
        edit {
            putStringSet("pref_key_amenities_list", amenities)
        }
    }

    override fun saveQuickFilterFreeCharging(freeCharging: Boolean) {
        edit {
            putBoolean("pref_key_amenities_charging", freeCharging)
        }
    }

    /**
     * Each branch applies its own edit. With a fast threshold of 50, turning fast charging on
     * raises a min of 20 to 50. A set max below the range top is pushed to the top, which
     * setMaxPowerLevel stores as unset. Turning it off resets a min at or above 50 to the range
     * minimum, stored as unset.
     */
    override fun saveQuickFilterFastCharging(fastCharging: Boolean) {
        // Read before any edit; these getters may themselves write clamped values.
        val currentMinPowerLevel = getMinPowerLevel()
        val currentMaxPowerLevel = getMaxPowerLevel()

        if (fastCharging) {
            if (currentMinPowerLevel < remoteConfigProvider.mapFiltersFastChargingMinKilowatts()) {
                edit { setMinPowerLevel(remoteConfigProvider.mapFiltersFastChargingMinKilowatts()) }
            }

            if (isMaxPowerLevelSet() &&
                currentMaxPowerLevel < remoteConfigProvider.mapFiltersMaxKilowattRange()) {
                edit { setMaxPowerLevel(remoteConfigProvider.mapFiltersMaxKilowattRange()) }
            }
        } else {
            if (currentMinPowerLevel >= remoteConfigProvider.mapFiltersFastChargingMinKilowatts()) {
                edit { setMinPowerLevel(remoteConfigProvider.mapFiltersMinKilowattRange()) }
            }
        }
    }

    override fun saveQuickFilterAvailableNow(availableNow: Boolean) {
        edit {
            putBoolean("pref_key_available_now", availableNow)
        }
    }

    override fun saveQuickFilterMinStationCount(minStationCount: Int) {
        edit {
            putInt("pref_key_min_station_count", minStationCount)
        }
    }

    /**
     * Setters only stage changes on the shared editor; the caller of edit applies them.
     */
    class EditorImpl(
        sharedPreferencesEditor: SharedPreferences.Editor,
        private val remoteConfigProvider: RemoteConfigProvider
    ) : MapFilterPreferencesCoreImpl.EditorImpl(sharedPreferencesEditor),
        MobileMapFilterPreferences.Editor {
        override fun setCountryCode(countryCode: String?) {
            sharedPreferencesEditor.putString(CONFIG_FILTERS_COUNTRY, countryCode)
        }

        /**
         * With range maximum 350, 400 or 350 stores the sentinel, and 200 stores 200.
         */
        override fun setMaxPowerLevel(kilowatt: Int) {
            if (kilowatt >= remoteConfigProvider.mapFiltersMaxKilowattRange()) {
                // Unset max level if it is at or above the top of the filter range
                sharedPreferencesEditor.putInt(FILTER_MAX_POWER_LEVEL, MAX_KILOWATT_UNSET)
            } else {
                sharedPreferencesEditor.putInt(FILTER_MAX_POWER_LEVEL, kilowatt)
            }
        }

        /**
         * With range minimum 10, 5 or 10 stores the sentinel, and 30 stores 30.
         */
        override fun setMinPowerLevel(kilowatt: Int) {
            if (kilowatt <= remoteConfigProvider.mapFiltersMinKilowattRange()) {
                // Unset min level if it is at or below the bottom of the filter range
                sharedPreferencesEditor.putInt(FILTER_MIN_POWER_LEVEL_V2, MIN_KILOWATT_UNSET)
            } else {
                sharedPreferencesEditor.putInt(FILTER_MIN_POWER_LEVEL_V2, kilowatt)
            }
        }

        /**
         * Removing both old boolean keys leaves no old value for getComingSoonOption to migrate
         * over this choice if the V2 string is later unreadable.
         */
        override fun setComingSoonOption(comingSoonOption: ComingSoonOption) {
            sharedPreferencesEditor.putString(FILTER_COMING_SOON_V2, comingSoonOption.name)
                .remove(FILTER_COMING_SOON_ONLY_V2)
                .remove(FILTER_COMING_SOON_V1)
        }
    }
}
