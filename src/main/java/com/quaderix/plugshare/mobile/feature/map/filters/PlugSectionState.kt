/*
 * Counts selected versus total networks, plus a country name that may be null.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

data class PlugSectionState(
    val numNetworksSelected: Int,
    val numNetworksTotal: Int,
    val countryName: String?
)
