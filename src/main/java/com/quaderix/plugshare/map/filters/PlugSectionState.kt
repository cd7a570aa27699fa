/*
 * Holds selected and total network counts, plus optional vehicle and country names.
 */
package com.quaderix.plugshare.map.filters

data class PlugSectionState (
    val numNetworksSelected: Int,
    val numNetworksTotal: Int,
    val userVehicleName: String?,
    val countryName: String?
)
