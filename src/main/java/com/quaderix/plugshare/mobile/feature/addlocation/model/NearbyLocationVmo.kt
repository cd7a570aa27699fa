/*
 * Parcelable record of a nearby location; every field except address must be supplied and
 * non-null.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NearbyLocationVmo(
    val id: Int,
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val iconType: String,
) : Parcelable
