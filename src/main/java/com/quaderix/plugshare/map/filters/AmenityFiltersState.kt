/*
 * Holds one on/off flag per amenity filter plus a free-charging flag, as an immutable value
 * compared field by field.
 */
package com.quaderix.plugshare.map.filters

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
