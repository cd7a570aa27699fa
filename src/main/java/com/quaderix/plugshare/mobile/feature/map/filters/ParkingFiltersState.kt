/*
 * Holds one on/off flag per parking type, matching the seven ParkingFilter objects.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

data class ParkingFiltersState(
    val accessible: Boolean,
    val covered: Boolean,
    val garage: Boolean,
    val illuminated: Boolean,
    val pullThrough: Boolean,
    val pullIn: Boolean,
    val trailerFriendly: Boolean
)
