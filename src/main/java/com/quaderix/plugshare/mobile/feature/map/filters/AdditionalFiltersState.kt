/*
 * Holds one Boolean per AdditionalFilter object, in the same order, as an immutable snapshot of
 * those toggles.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

data class AdditionalFiltersState(
    val hideDealerships: Boolean,
    val privateHomes: Boolean,
    val hideRestrictedAccess: Boolean,
    val hideTeslaOnlyLocations: Boolean,
    val hideRivianOnlyLocations: Boolean,
    val payWithPlugshare: Boolean,
    val availableNow: Boolean,
)
