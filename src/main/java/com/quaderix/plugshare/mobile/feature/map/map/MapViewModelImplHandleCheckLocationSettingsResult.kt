/*
 * Handles the location-settings check result: on RESULT_OK it waits 1000 ms, then moves the map to
 * the device location; any other code queues a long toast saying device location is disabled.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.app.Activity
import android.widget.Toast

import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.addEvent

import kotlinx.coroutines.delay

internal suspend fun MapViewModelImpl.handleCheckLocationSettingsResult(resultCode: Int) {
    when (resultCode) {
        Activity.RESULT_OK -> {
            delay(1000)
            moveMapToDeviceLocation(true)
        }
        else -> viewState.addEvent(Event.ShowToastEvent(R.string.device_location_disabled_message, Toast.LENGTH_LONG))
    }
}
