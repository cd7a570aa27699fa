package com.quaderix.plugshare.mobile.domain.common.repository

import com.google.android.gms.maps.model.CameraPosition
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import kotlinx.coroutines.flow.Flow

/**
 * Map, permission and tooltip settings; the camera and location-permission calls suspend, while
 * the others return directly.
 */
interface UserPreferences {

    suspend fun getLastMapCameraPosition(): CameraPosition?

    suspend fun saveLastMapCameraPosition(cameraPosition: CameraPosition)

    suspend fun getLocationPermissionAsked(): Boolean

    suspend fun saveLocationPermissionAsked(asked: Boolean)

    /**
     * The notification permission flag is synchronous, unlike the suspending location permission
     * pair above.
     */
    fun saveUserAskedNotificationPermission(asked: Boolean)

    fun userAskedNotificationPermission(): Boolean

    var isSignedInUserShowingLdvCheckinTooltipThisSession: Boolean

    fun getSignedInUserLastShownLdvCheckInTooltipDate(): Long

    /**
     * Takes a nullable date although the getter returns a primitive long.
     */
    fun saveSignedInUserLastShownLdvCheckInTooltipDate(date: Long?)

    /**
     * Keyed by location id and scoped to the session, unlike the per-user tooltip date above.
     */
    fun hasZeroLdvCheckinsTooltipShownThisSession(locationId: Int): Boolean

    fun saveZeroLdvCheckinsTooltipShownThisSession(locationId: Int)

    fun getMapSettingType(): MapType

    fun saveMapSettingType(mapType: MapType)

    /**
     * Flow counterpart of getMapSettingType, for callers that observe changes.
     */
    fun watchMapSettingType(): Flow<MapType>

    fun getMapSettingTraffic(): Boolean

    fun saveMapSettingTraffic(showTraffic: Boolean)

    /**
     * Flow counterpart of getMapSettingTraffic.
     */
    fun watchShowSettingTraffic(): Flow<Boolean>

    fun getColorBlindModeEnabled(): Boolean

    fun saveColorBlindMode(colorBlindMode: Boolean)

    /**
     * Flow counterpart of getColorBlindModeEnabled.
     */
    fun watchColorBlindModeEnabled(): Flow<Boolean>
}
