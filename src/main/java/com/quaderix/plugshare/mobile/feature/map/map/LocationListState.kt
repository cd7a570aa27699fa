/*
 * Snapshot of map list rows and optional ad targeting, tagged with a random load id.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import java.util.UUID

data class LocationListState(
    val loadId: String = "${UUID.randomUUID()}",
    val items: List<ListItemVmo> = emptyList(),
    val adTargetingMap: Map<String, String>? = null,
)
