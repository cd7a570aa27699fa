/*
 * Holds the map settings UI state as one immutable value; checkedMapType is a view resource ID, as
 * @IdRes marks.
 */
package com.quaderix.plugshare.mobile.feature.map.settings

import androidx.annotation.IdRes

data class MainState(
    @IdRes val checkedMapType: Int,
    val isColorBlindMode: Boolean,
    val showTraffic: Boolean,
    val isMapSettingsFeedbackEnabled: Boolean,
)
