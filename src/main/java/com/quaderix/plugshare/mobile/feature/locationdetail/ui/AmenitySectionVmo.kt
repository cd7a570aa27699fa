/*
 * Amenity section state: its rows, and whether expansion is offered and active.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

internal data class AmenitySectionVmo(
    val amenities: List<AmenityVmo>,
    val isExpandable: Boolean,
    val isExpanded: Boolean = false,
)
