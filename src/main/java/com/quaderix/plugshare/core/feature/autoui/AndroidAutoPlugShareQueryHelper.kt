package com.quaderix.plugshare.core.feature.autoui

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.quaderix.plugshare.automotive.domain.feature.map.AutomotiveMapFilterDefaults
import com.quaderix.plugshare.automotive.domain.feature.map.repository.local.AutomotiveMapFilterPreferences
import com.quaderix.plugshare.core.app.util.BasePlugShareQueryFilterHelper
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.framework.core.config.AppConfig

/**
 * Builds the query parameter map for the car map screen. The stored connectors-detected flag and
 * the nearby option choose between the default filter and a single-outlet filter.
 */
class AndroidAutoPlugShareQueryHelper(
    appConfig: AppConfig,
    mapFilterPreferences: AutomotiveMapFilterPreferences,
    mapFiltersDefaults: AutomotiveMapFilterDefaults,
    private val sharedPreferences: SharedPreferences,
) : BasePlugShareQueryFilterHelper<AutomotiveMapFilterPreferences, AutomotiveMapFilterDefaults>(
    appConfig = appConfig,
    mapFilterPreferences = mapFilterPreferences,
    mapFilterDefaults = mapFiltersDefaults,
) {
    companion object {
        @VisibleForTesting
        internal const val PARAMETERS_KEY_ACCESS = "access"

        @VisibleForTesting
        internal const val PARAMETERS_KEY_AVAILABILITY = "availability"

        @VisibleForTesting
        internal const val PARAMETERS_KEY_COST = "cost"
    }

    private fun makeQueryDefaultFilter(includePrivateHomes: Boolean): HashMap<String, String> {
        // When the outlet lookup returns null, nacsOutlets stays null, just as when NACS is not
        // required.
        val nacsOutlets = if (mapFilterPreferences.isNacsRequired) {
            appConfig.getOutlet(26, 0)?.let { listOf(it) }
        } else {
            null
        }

        return hashMapOf<String, String>().apply {
            setOutletsParameter(this, nacsOutlets)
            setAccessParameter(this, includePrivateHomes)
            setAvailabilityParameters(this)
            setCostParameter(this)
            setNetworksParameter(this)
            setMinimumPlugShareParameter(this)
            setMinimumPowerLevelParameter(this)
        }
    }

    /**
     * Build a query filter map based on the default filter, with the outlets restricted to [outlet]
     * when it is one of the filterable outlets.
     */
    private fun makeSingleOutletFilter(
        outlet: Outlet,
        includePrivateHomes: Boolean
    ): HashMap<String, String> {
        // Use the default query map as a base, and update / override these values as necessary.
        val parameters = makeQueryDefaultFilter(includePrivateHomes)

        // Only attempt to override if the outlet argument is filterable.
        appConfig.filterableOutlets
            .lastOrNull { filterableOutlet -> filterableOutlet == outlet }
            ?.also {
                // Overwrites the outlets value from the default filter with a one-element JSON
                // array. A non-filterable outlet leaves the default outlets in place.
                parameters["outlets"] = GsonFactory.getGson().toJson(listOf(it))
            }

        return parameters
    }

    /**
     * Fill in the access parameter as a comma separated list.
     */
    private fun setAccessParameter(
        map: HashMap<String, String>,
        includePrivateHomes: Boolean
    ) {
        // LinkedHashSet keeps insertion order, so every option on gives "3,1,2" and none on gives
        // "1".
        val accessList = LinkedHashSet<Int>()
        // Private homes
        if (mapFilterPreferences.getBoolean(
                "pref_key_home_filter",
                mapFilterDefaults.getPrivateHomes()
            ) && includePrivateHomes
        ) {
            // Needs both the stored preference, which defaults to mapFilterDefaults, and the
            // caller's includePrivateHomes flag.
            accessList.add(3)
        }
        // Always added
        accessList.add(1)
        // Restricted access
        if (mapFilterPreferences.getBoolean(
                "pref_key_access_restricted_filter",
                false
            )
        ) {
            accessList.add(2)
        }
        // Access is never empty because 1 is always added.
        val accessString = accessList.joinToString(separator = ",")
        map[PARAMETERS_KEY_ACCESS] = accessString
    }

    private fun setAvailabilityParameters(map: HashMap<String, String>) {
        // With the in use filter on, no availability key is sent at all.
        if (!mapFilterPreferences.getBoolean(
                "pref_key_in_use_filter",
                false
            )
        ) {
            // Only restrict availability when the in use filter has not been selected.
            map[PARAMETERS_KEY_AVAILABILITY] = "0,1"
        }
    }

    private fun setCostParameter(map: HashMap<String, String>) {
        // With the fee filter on, no cost key is sent at all.
        if (!mapFilterPreferences.getBoolean(
                "pref_key_fee_filter",
                false
            )
        ) {
            // Only restrict cost when the fee filter has not been selected.
            map[PARAMETERS_KEY_COST] = "0,1"
        }
    }

    private fun setMinimumPowerLevelParameter(map: HashMap<String, String>) {
        // Sent as "0" when no minimum power is stored.
        map["minimum_power"] =
            mapFilterPreferences.getInt(
                "pref_key_min_power_level",
                0,
            ).toString()
    }

    fun makeQueryFilter(includePrivateHomes: Boolean): HashMap<String, String> {
        val detected = sharedPreferences.getBoolean(
            "pref_key_connectors_detected_v2",
            false
        )

        // If connectors have been detected, use the default filter.
        return if (detected) {
            // A true detected flag overrides the nearby option entirely.
            makeQueryDefaultFilter(includePrivateHomes)
        } else {
            // In some cases we may want to override the API params to display a conceptually different map.
            when (mapFilterPreferences.getString(
                "aap_nearby_option",
                "my filters"
            )) {
                "chademo" -> {
                    // The !! throws if appConfig has no outlet for these arguments. The same holds
                    // for the nacs and ccs branches.
                    val outlet = appConfig.getOutlet(3, 0)!!
                    makeSingleOutletFilter(outlet, includePrivateHomes)
                }

                "nacs" -> {
                    val outlet = appConfig.getOutlet(26, 0)!!
                    makeSingleOutletFilter(outlet, includePrivateHomes)
                }

                "ccs" -> {
                    val outlet = appConfig.getOutlet(13, 0)!!
                    makeSingleOutletFilter(outlet, includePrivateHomes)
                }

                else -> makeQueryDefaultFilter(includePrivateHomes)
            }
        }
    }
}
