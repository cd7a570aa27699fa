/*
 * Supplies the default map filter values that the query helper falls back on when no preference is
 * stored. Most values are constants: amenity and parking toggles off, empty sets, restricted
 * access hidden, other networks shown, and coming-soon stations included. The kilowatt bounds are
 * read from the remote config provider on every access. One shared instance is created lazily by
 * getInstance.
 */
package com.quaderix.plugshare.mobile.framework.util

import com.quaderix.plugshare.core.domain.feature.map.model.MapFilterDefaultsCore
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.mobile.domain.feature.map.MobileMapFilterDefaults
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption

class MobileMapFilterDefaultsImpl(
    private val remoteConfigProvider: RemoteConfigProvider
) : MapFilterDefaultsCore, MobileMapFilterDefaults {

    override val amenitiesSet: Set<String> = emptySet()
    override val amenityCamping: Boolean = false
    override val amenityDining: Boolean = false
    override val amenityFreeCharging: Boolean = false
    override val amenityGrocery: Boolean = false
    override val amenityHiking: Boolean = false
    override val amenityLodging: Boolean = false
    override val amenityPark: Boolean = false
    override val amenityRestroom: Boolean = false
    override val amenityShopping: Boolean = false
    override val amenityValet: Boolean = false
    override val amenityWifi: Boolean = false

    override val availableNow: Boolean = false
    override val comingSoonOption: ComingSoonOption = ComingSoonOption.Include

    /**
     * Because the type is Nothing?, null is the only value this property can hold.
     */
    override val defaultCountryCode: Nothing? = null

    override val hideDealerships: Boolean = false
    /**
     * Of the boolean defaults in this class, only this one and networkOther are true.
     */
    override val hideRestrictedAccess: Boolean = true
    override val hideRivianOnlyLocations: Boolean = false
    override val hideTeslaOnlyLocations: Boolean = false

    /**
     * These are getters rather than stored fields, so each read calls the provider again. Two
     * reads can return different bounds if the remote config changes between them.
     */
    override val kilowattMax: Int
        get() = remoteConfigProvider.mapFiltersMaxKilowattRange()
    override val kilowattMin: Int
        get() = remoteConfigProvider.mapFiltersMinKilowattRange()

    override val minStationCount: Int = 0

    override val networkOther: Boolean = true

    override val parkingAccessible: Boolean = false
    override val parkingCovered: Boolean = false
    override val parkingGarage: Boolean = false
    override val parkingIlluminated: Boolean = false
    override val parkingPullIn: Boolean = false
    override val parkingPullThrough: Boolean = false
    override val parkingSet: Set<String> = emptySet()
    override val parkingTrailerFriendly: Boolean = false

    override val payWithPlugshare: Boolean = false

    override val plugscore: Int = 0
    override val privateHomes: Boolean = false

    companion object {
        @Volatile
        private var INSTANCE: MobileMapFilterDefaultsImpl? = null

        fun getInstance(
            remoteConfigProvider: RemoteConfigProvider
        ): MobileMapFilterDefaultsImpl {
            // The outer check skips locking once an instance exists. The inner check, made inside
            // the lock, stops two threads that both saw null from each creating an instance. Once
            // an instance exists, the provider passed on later calls is ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val instance = MobileMapFilterDefaultsImpl(remoteConfigProvider)
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
