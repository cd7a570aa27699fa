/*
 * Display values for one here-now row, where statusTextColor is a color resource id rather than a
 * color.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.annotation.ColorRes
import java.util.Date

data class HereNowVmo(
    val status: String,
    @ColorRes val statusTextColor: Int,
    val vehicle: String?,
    val timeRemaining: String,
    val finishDate: Date
)
