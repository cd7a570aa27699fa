/*
 * Wraps one integer count in an immutable data holder with value equality.
 */
package com.quaderix.plugshare.core.data.model.map

data class LocationsInRegionResponse(
    val count: Int,
)
