/*
 * Converts a search location into the map model.
 */
package com.quaderix.plugshare.core.data.model

import com.quaderix.plugshare.core.data.model.map.MapLocation

fun SearchLocation.toMapLocation(): MapLocation {
    // Arguments are positional and must follow MapLocation's parameter order: underRepair precedes
    // comingSoon, two slots get null, and address and distanceMeters are dropped.
    return MapLocation(
        id,
        name,
        latitude,
        longitude,
        iconType,
        access,
        score,
        null,
        stations,
        thumbnailUrl,
        mapCardLogoUrl,
        underRepair,
        comingSoon,
        isFastCharger,
        stationCount,
        availableStationCount,
        inUseStationCount,
        null,
        locationSponsor
    )
}
