/*
 * Describes a station outlet as a Parcelable value whose equality compares only connector and
 * power, so sets merge outlets that match on both.
 */
package com.quaderix.plugshare.core.data.trips.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TripOutlet(
    val id: Int,
    val connector: Int,
    val power: Int,
    val powerType: String?,
    val isDc: Boolean,
    val kilowatts: Double?,
    val status: String?,
) : Parcelable {
    // Outlets are considered equal when connector and power match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripOutlet) return false

        return connector == other.connector && power == other.power
    }

    /**
     * Hashes only the fields equals compares; connector 2 with power 50 gives (17*31+2)*31+50 =
     * 16449.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + connector
        result = 31 * result + power
        return result
    }
}
