/*
 * Holds one Boolean per amenity toggle as an immutable snapshot; its field order differs from
 * AmenityFilter, so map fields by name, not position.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

data class AmenityFiltersState(
    val dining: Boolean,
    val restroom: Boolean,
    val shopping: Boolean,
    val lodging: Boolean,
    val park: Boolean,
    val grocery: Boolean,
    val wifi: Boolean,
    val valet: Boolean,
    val hiking: Boolean,
    val camping: Boolean,
    val freeCharging: Boolean,
)
