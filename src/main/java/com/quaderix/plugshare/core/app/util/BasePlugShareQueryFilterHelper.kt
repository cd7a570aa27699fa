/*
 * Base for turning stored map filter preferences into query parameters, with MapFilterDefaults
 * supplying the fallbacks for the score and the network mode. Subclasses pass one HashMap to the
 * protected setters, and each writes at most its own keys. Outlet and network choices come from
 * boolean preferences whose keys are built from connector, power and network ids. The outlet
 * selection is sent as JSON from the shared Gson instance.
 */
package com.quaderix.plugshare.core.app.util

import androidx.annotation.VisibleForTesting
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.domain.feature.map.model.MapFilterDefaultsCore
import com.quaderix.plugshare.core.domain.feature.map.repository.MapFilterPreferencesCore
import com.quaderix.plugshare.framework.core.config.AppConfig
import java.util.Locale

abstract class BasePlugShareQueryFilterHelper<MapFilterPreferences : MapFilterPreferencesCore, MapFilterDefaults : MapFilterDefaultsCore>(
    protected val appConfig: AppConfig,
    protected val mapFilterPreferences: MapFilterPreferences,
    protected val mapFilterDefaults: MapFilterDefaults
) {
    companion object {
        @VisibleForTesting
        const val PARAMETERS_KEY_EXCLUDE_NETWORKS = "exclude_networks"

        @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
        const val PARAMETERS_KEY_MINIMUM_POWER = "minimum_power"

        @VisibleForTesting
        const val PARAMETERS_KEY_NETWORKS = "networks"

        @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
        const val PARAMETERS_KEY_OUTLETS = "outlets"

        @VisibleForTesting
        const val PARAMETERS_KEY_SCORE = "score"
    }

    /**
     * An outlet is enabled only when its key, built from its connector and power, holds true; a
     * missing key counts as false.
     */
    fun getEnabledOutlets(): List<Outlet> {
        return appConfig.filterableOutlets.filter { outlet ->
            val key = String.format(
                Locale.US,
                "pref_key_connector_%1\$d_power_%2\$d",
                outlet.connector,
                outlet.power
            )
            mapFilterPreferences.getBoolean(key, false)
        }
    }

    protected fun setMinimumPlugShareParameter(params: HashMap<String, String>) {
        val minimumPlugScore = mapFilterPreferences.getInt(
            "pref_key_min_plugscore", mapFilterDefaults.plugscore
        )
        // A score of zero or below leaves the score key out.
        if (minimumPlugScore > 0) {
            params[PARAMETERS_KEY_SCORE] = minimumPlugScore.toString()
        }
    }

    protected fun setNetworksParameter(params: HashMap<String, String>) {
        // The -1 entry stores whether the network filter works as an exclusion list
        val isExclude = mapFilterPreferences.getBoolean(
            String.format(
                Locale.US, "pref_key_filter_network_%1\$d", -1
            ),
            mapFilterDefaults.networkOther
        )

        // A stored false marks a network as disabled, and a network with no stored preference
        // counts as enabled.
        val networkIds = mutableListOf<String>().apply {
            appConfig.filterableNetworks.forEach { networkToConsider ->
                val isNetworkEnabled = mapFilterPreferences.getBoolean(
                    String.format(
                        Locale.US, "pref_key_filter_network_%1\$d", networkToConsider.id
                    ),
                    true
                )

                // This keeps a network when its enabled flag differs from isExclude: exclusion
                // mode collects disabled networks, otherwise enabled ones. With exclusion on,
                // network 3 disabled and network 5 unset, only "3" is added.
                if (
                    (!isNetworkEnabled && isExclude) ||
                    (isNetworkEnabled && !isExclude)
                ) {
                    add(networkToConsider.id.toString())
                }
            }
        }
        // When no network qualifies, neither networks key is written.
        if (networkIds.isNotEmpty()) {
            // distinct drops ids that appear more than once in filterableNetworks.
            val networkIdString = networkIds.distinct().joinToString(",")

            if (isExclude) {
                params[PARAMETERS_KEY_EXCLUDE_NETWORKS] = networkIdString
            } else {
                params[PARAMETERS_KEY_NETWORKS] = networkIdString
            }
        }
    }

    protected fun setOutletsParameter(
        params: HashMap<String, String>,
        includeOutlets: List<Outlet>? = null
    ) {
        // Always writes the outlets key, replacing any earlier entry.
        params[PARAMETERS_KEY_OUTLETS] = makeOutletFilterString(includeOutlets)
    }

    /**
     * Adds includeOutlets to the enabled ones, skipping any already present by equality. An empty
     * result falls back to every filterable outlet, so the value is never built from an empty
     * selection.
     */
    private fun makeOutletFilterString(includeOutlets: List<Outlet>?): String {
        val outlets = getEnabledOutlets().toMutableList()
        includeOutlets?.let {
            for (outlet in includeOutlets) {
                if (!outlets.contains(outlet)) outlets.add(outlet)
            }
        }

        return if (outlets.isNotEmpty()) {
            GsonFactory.getGson().toJson(outlets)
        } else {
            GsonFactory.getGson().toJson(appConfig.filterableOutlets)
        }
    }
}
