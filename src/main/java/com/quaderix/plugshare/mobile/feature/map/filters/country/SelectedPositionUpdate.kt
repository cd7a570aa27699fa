/*
 * Carries a selection change: the old position (null if none), the new position and the chosen
 * country code, which may be null.
 */
package com.quaderix.plugshare.mobile.feature.map.filters.country

data class SelectedPositionUpdate(
    val oldPosition: Int?,
    val newPosition: Int,
    val selectedCountryCode: String?,
)
