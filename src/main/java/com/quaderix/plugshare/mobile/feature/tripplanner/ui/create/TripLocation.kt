/*
 * Represents a trip location as either labelled coordinates or the current location, both
 * Parcelable.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface TripLocation : Parcelable {
    @Parcelize data class Address(val latitude: Double, val longitude: Double, val label: String) : TripLocation

    /**
     * Carries no coordinates, so a single shared instance serves every use.
     */
    @Parcelize data object CurrentLocation : TripLocation
}
