package com.quaderix.plugshare.mobile.domain.feature.map

import com.quaderix.plugshare.core.domain.feature.map.model.MapFilterDefaultsCore
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption

/**
 * Default values for the mobile map filters, added on top of the core defaults.
 */
interface MobileMapFilterDefaults : MapFilterDefaultsCore {
    val availableNow: Boolean

    val payWithPlugshare: Boolean

    val amenityHiking: Boolean

    val amenityCamping: Boolean

    val amenityDining: Boolean

    val amenityFreeCharging: Boolean

    val amenityWifi: Boolean

    val amenityValet: Boolean

    val amenityRestroom: Boolean

    val amenityGrocery: Boolean

    val amenityPark: Boolean

    val amenityShopping: Boolean

    val amenityLodging: Boolean

    /**
     * Must not return null; return an empty set instead.
     */
    val amenitiesSet: Set<String>

    val privateHomes: Boolean

    val hideDealerships: Boolean

    val hideRestrictedAccess: Boolean

    val hideTeslaOnlyLocations: Boolean

    val hideRivianOnlyLocations: Boolean

    val comingSoonOption: ComingSoonOption

    val parkingCovered: Boolean

    val parkingIlluminated: Boolean

    val parkingAccessible: Boolean

    val parkingTrailerFriendly: Boolean

    val parkingGarage: Boolean

    val parkingPullIn: Boolean

    val parkingPullThrough: Boolean

    val parkingSet: Set<String>

    val minStationCount: Int

    /**
     * May be null, so callers must handle there being no default country.
     */
    val defaultCountryCode: String?

    /**
     * Lower bound of the default kilowatt range, read together with getKilowattMax.
     */
    val kilowattMin: Int

    val kilowattMax: Int
}
