/*
 * Converts a MobileMapFilterDefaults into the starting values for the map filters, turning the
 * numeric defaults into Float and grouping the Boolean flags into the amenity, additional and
 * parking state objects. Every value is read once in the constructor and held in a val, so changed
 * defaults need a new instance.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

import com.quaderix.plugshare.mobile.domain.feature.map.MobileMapFilterDefaults
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption

class DefaultMapFiltersState(mapFilterDefaults: MobileMapFilterDefaults) {
    val plugscore: Float = mapFilterDefaults.plugscore.toFloat()

    /**
     * first is the minimum and second the maximum, kept in the order given with no check or swap;
     * for example kilowattMin 3 and kilowattMax 350 give Pair(3.0f, 350.0f).
     */
    val kilowattRange: Pair<Float, Float> = Pair(
        mapFilterDefaults.kilowattMin.toFloat(),
        mapFilterDefaults.kilowattMax.toFloat(),
    )

    /**
     * Kept as Int, unlike plugscore and the kilowatt bounds.
     */
    val minStationCount: Int = mapFilterDefaults.minStationCount

    /**
     * Arguments are passed by name, so the different field order of AmenityFiltersState has no
     * effect here.
     */
    val amenityFiltersState = AmenityFiltersState(
        dining = mapFilterDefaults.amenityDining,
        restroom = mapFilterDefaults.amenityRestroom,
        shopping = mapFilterDefaults.amenityShopping,
        lodging = mapFilterDefaults.amenityLodging,
        park = mapFilterDefaults.amenityPark,
        grocery = mapFilterDefaults.amenityGrocery,
        wifi = mapFilterDefaults.amenityWifi,
        valet = mapFilterDefaults.amenityValet,
        hiking = mapFilterDefaults.amenityHiking,
        camping = mapFilterDefaults.amenityCamping,
        freeCharging = mapFilterDefaults.amenityFreeCharging,
    )

    val additionalFiltersState = AdditionalFiltersState(
        hideDealerships = mapFilterDefaults.hideDealerships,
        privateHomes = mapFilterDefaults.privateHomes,
        hideRestrictedAccess = mapFilterDefaults.hideRestrictedAccess,
        hideTeslaOnlyLocations = mapFilterDefaults.hideTeslaOnlyLocations,
        hideRivianOnlyLocations = mapFilterDefaults.hideRivianOnlyLocations,
        payWithPlugshare = mapFilterDefaults.payWithPlugshare,
        availableNow = mapFilterDefaults.availableNow
    )

    val comingSoonOption: ComingSoonOption = mapFilterDefaults.comingSoonOption

    val parkingFiltersState = ParkingFiltersState(
        accessible = mapFilterDefaults.parkingAccessible,
        covered = mapFilterDefaults.parkingCovered,
        garage = mapFilterDefaults.parkingGarage,
        illuminated = mapFilterDefaults.parkingIlluminated,
        pullThrough = mapFilterDefaults.parkingPullThrough,
        pullIn = mapFilterDefaults.parkingPullIn,
        trailerFriendly = mapFilterDefaults.parkingTrailerFriendly
    )
}
