/*
 * Holds one trip's summary fields; the name and both timestamps may be null.
 */
package com.quaderix.plugshare.core.data.trips.model

import java.util.Date

data class TripOverview(
    val id: Int,
    val name: String?,
    val createdAt: Date?,
    val updatedAt: Date?,
    val tripLegCount: Int,
    val distance: Int
)
