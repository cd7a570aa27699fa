/*
 * Parcelable display model pairing a raw outlet with its station id, network name, icon resource
 * and connector text; power level, description and status may be null.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import kotlinx.parcelize.Parcelize

@Parcelize
data class JitOutletVmo(
    val jitOutlet: JitOutlet,
    val stationId: Int,
    val networkName: String,
    @DrawableRes val drawableRes: Int,
    val connectorName: String,
    val powerLevelDisplayText: String?,
    val description: String?,
    val status: String?
): Parcelable
