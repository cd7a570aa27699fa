/*
 * Describes a selectable vehicle and its optional subtypes, all Parcelable so they can be passed
 * in Android Bundles.
 */
package com.quaderix.plugshare.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Vehicle(
    val id: Int,
    val name: String?,
    val group: String?,
    val make: String?,
    val model: String?,
    val subtypes: List<Subtype>?,
    val variationId: Int
) : Parcelable {
    /**
     * Subtype must be Parcelable itself so that the subtypes list can be parcelized.
     */
    @Parcelize
    data class Subtype(
        val id: Int,
        val name: String?
    ) : Parcelable

    companion object {
        const val VEHICLE_ID_NONE = 0
    }
}
