/*
 * Immutable value holding a single count of total stations.
 */
package com.quaderix.plugshare.core.data.model.profile

data class TotalStationCountResponse(
    val totalStations: Int
)
