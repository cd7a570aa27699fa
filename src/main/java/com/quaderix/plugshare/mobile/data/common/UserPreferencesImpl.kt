/*
 * Stores user preferences in a SharedPreferences instance, with a few session-only flags kept in
 * memory on this object so they start fresh with each new instance. Simple flags are read and
 * written directly with defaults of false or 0. The map camera position is stored as JSON through
 * a dedicated Gson and read on the IO dispatcher. Watch methods expose selected keys as Flows that
 * emit only when the value changes.
 */
package com.quaderix.plugshare.mobile.data.common

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.collection.LruCache
import androidx.core.content.edit
import com.google.android.gms.maps.model.CameraPosition
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.data.getBooleanFlowForKey
import com.quaderix.plugshare.mobile.data.getStringFlowForKey
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class UserPreferencesImpl constructor(
    private val sharedPreferences: SharedPreferences,
) : UserPreferences {

    /**
     * Caches the location ids for which the zero ldv checkins tooltip was shown this session
     */
    private val zeroLdvCheckinsLocationIdCache: LruCache<Int, Boolean> = LruCache(100)

    companion object {
        @VisibleForTesting
        internal const val KEY_MAP_CAMERA_POSITION = "MAP_CAMERA_POSITION"
        // These strings are the stored key names, so renaming one leaves values saved under the
        // old name unreachable.
        const val MAP_LAYER_SHOW_TRAFFIC = "show traffic"
        const val MAP_TYPE = "pref_map_type"
        const val KEY_PREF_COLOR_BLIND_MODE = "COLOR_BLIND_MODE"
        @VisibleForTesting
        internal const val KEY_PREF_LOCATION_PERM_ASKED = "PREF_LOCATION_PERM_ASKED"
        const val PERMISSIONS_NOTIFICATION_USER_HAS_BEEN_ASKED = "PERMISSIONS_NOTIFICATION_USER_HAS_BEEN_ASKED"
        const val KEY_PREF_SIGNED_IN_USER_LAST_SHOWN_LDV_CHECK_IN_TOOLTIP = "KEY_PREF_SIGNED_IN_USER_LAST_SHOWN_LDV_CHECK_IN_TOOLTIP"
    }

    /**
     * Kept in memory instead of a preference
     */
    override var isSignedInUserShowingLdvCheckinTooltipThisSession: Boolean = false

    /**
     * An id that was never saved, or was evicted once more than 100 ids were cached, reads as
     * false, so the tooltip can show again for it.
     */
    override fun hasZeroLdvCheckinsTooltipShownThisSession(locationId: Int): Boolean =
        zeroLdvCheckinsLocationIdCache.get(locationId) ?: false

    override fun saveZeroLdvCheckinsTooltipShownThisSession(locationId: Int) {
        zeroLdvCheckinsLocationIdCache.put(locationId, true)
    }


    override fun getColorBlindModeEnabled(): Boolean =
        sharedPreferences.getBoolean(KEY_PREF_COLOR_BLIND_MODE, false)

    /**
     * A missing or blank string returns null without parsing. A parse failure is logged and also
     * returns null, so a corrupt stored value cannot break the caller.
     */
    override suspend fun getLastMapCameraPosition(): CameraPosition? =
        withContext(Dispatchers.IO) {
            sharedPreferences.getString(KEY_MAP_CAMERA_POSITION, null)
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    try {
                        cameraPositionGson.fromJson(it, CameraPosition::class.java)
                    } catch (e: Exception) {
                        Monitoring.log(e)
                        null
                    }
                }
        }

    override suspend fun getLocationPermissionAsked(): Boolean = withContext(Dispatchers.IO) {
        sharedPreferences.getBoolean(KEY_PREF_LOCATION_PERM_ASKED, false)
    }

    override fun getMapSettingTraffic(): Boolean =
        sharedPreferences.getBoolean(MAP_LAYER_SHOW_TRAFFIC, false)

    override fun getMapSettingType(): MapType =
        MapType.fromValue(sharedPreferences.getString(MAP_TYPE, null))

    /**
     * Returns 0L when nothing is stored, including after saving null.
     */
    override fun getSignedInUserLastShownLdvCheckInTooltipDate(): Long =
        sharedPreferences.getLong(KEY_PREF_SIGNED_IN_USER_LAST_SHOWN_LDV_CHECK_IN_TOOLTIP, 0L)

    override fun saveColorBlindMode(value: Boolean) {
        // The edit block applies by default, so the change is visible in memory at once and
        // written to disk asynchronously.
        sharedPreferences.edit {
            putBoolean(KEY_PREF_COLOR_BLIND_MODE, value)
        }
    }

    /**
     * The same Gson is used here and in getLastMapCameraPosition, so the written JSON matches what
     * the reader expects.
     */
    override suspend fun saveLastMapCameraPosition(cameraPosition: CameraPosition) =
        withContext(Dispatchers.IO) {
            sharedPreferences.edit()
                .putString(KEY_MAP_CAMERA_POSITION, cameraPositionGson.toJson(cameraPosition))
                .apply()
        }

    override suspend fun saveLocationPermissionAsked(asked: Boolean) = withContext(Dispatchers.IO) {
        sharedPreferences.edit().putBoolean(KEY_PREF_LOCATION_PERM_ASKED, asked).apply()
    }

    override fun saveMapSettingTraffic(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(MAP_LAYER_SHOW_TRAFFIC, value)
        }
    }

    override fun saveMapSettingType(mapType: MapType) {
        sharedPreferences.edit {
            // Stored as the string form of mapType.value, which getMapSettingType and
            // watchMapSettingType pass back to MapType.fromValue.
            putString(MAP_TYPE, mapType.value.toString())
        }
    }

    override fun saveSignedInUserLastShownLdvCheckInTooltipDate(date: Long?) {
        sharedPreferences.edit {
            // A null date removes the key rather than storing a sentinel, so the getter falls back
            // to its 0L default.
            if (date == null) {
                remove(KEY_PREF_SIGNED_IN_USER_LAST_SHOWN_LDV_CHECK_IN_TOOLTIP)
            } else {
                putLong(KEY_PREF_SIGNED_IN_USER_LAST_SHOWN_LDV_CHECK_IN_TOOLTIP, date)
            }
        }
    }

    override fun watchColorBlindModeEnabled(): Flow<Boolean> =
        sharedPreferences.getBooleanFlowForKey(KEY_PREF_COLOR_BLIND_MODE)
            .distinctUntilChanged()

    /**
     * Duplicates are dropped on the raw string before mapping, so an unchanged stored value
     * produces no new MapType emission.
     */
    override fun watchMapSettingType(): Flow<MapType> =
        sharedPreferences.getStringFlowForKey(MAP_TYPE)
            .distinctUntilChanged()
            .map { MapType.fromValue(it) }

    override fun watchShowSettingTraffic(): Flow<Boolean> =
        sharedPreferences.getBooleanFlowForKey(MAP_LAYER_SHOW_TRAFFIC)
            .distinctUntilChanged()

    override fun saveUserAskedNotificationPermission(asked: Boolean) {
        sharedPreferences.edit { putBoolean(PERMISSIONS_NOTIFICATION_USER_HAS_BEEN_ASKED, asked) }
    }

    override fun userAskedNotificationPermission(): Boolean =
        sharedPreferences.getBoolean(PERMISSIONS_NOTIFICATION_USER_HAS_BEEN_ASKED, false)

    /**
     * Gson that also serializes special floating point values, created lazily on first use
     */
    private val cameraPositionGson: Gson by lazy {
        // Without serializeSpecialFloatingPointValues, toJson throws on NaN or infinite float
        // fields. With it, those values are written out, and the same instance reads them back.
        GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()
    }
}
