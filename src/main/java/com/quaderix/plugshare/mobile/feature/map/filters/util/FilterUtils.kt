package com.quaderix.plugshare.mobile.feature.map.filters.util

import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import java.util.Locale

/**
 * True when the saved map filters equal the defaults for the filterable networks of this config.
 */
fun AppConfig.filtersAreDefault(mapFilterPreferences: MobileMapFilterPreferences): Boolean =
    mapFilterPreferences.filtersAreDefault(filterableNetworks.map { it.id })

/**
 * Preference key of one outlet's check box, e.g. "pref_key_connector_2_power_1".
 */
fun preferenceKeyForOutlet(outlet: Outlet): String =
    String.format(
        Locale.US,
        "pref_key_connector_%1\$d_power_%2\$d",
        outlet.connector,
        outlet.power,
    )
