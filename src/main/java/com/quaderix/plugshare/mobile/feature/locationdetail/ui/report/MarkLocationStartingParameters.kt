/*
 * Carries a location id and its starting coordinates as a Parcelable value for the screen that
 * reports a corrected position.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarkLocationStartingParameters(
    val locationId: Int,
    val latitude: Double,
    val longitude: Double
) : Parcelable
