/*
 * Parcelable station display model: id, name and its outlet display models.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JitStationVmo(
    val id: Int,
    val name: String,
    val outlets: List<JitOutletVmo>
) : Parcelable
