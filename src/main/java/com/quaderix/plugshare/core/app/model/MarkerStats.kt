/*
 * Marker counts (available, busy, out of service, total) and status flags, made Parcelable through
 * @Parcelize.
 */
package com.quaderix.plugshare.core.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarkerStats(
    val hasRealtimeStatus: Boolean,
    val available: Int,
    val busy: Int,
    val outOfService: Int,
    val total: Int,
    val isFast: Boolean,
    val isUnderRepair: Boolean,
) : Parcelable
