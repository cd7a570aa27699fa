/*
 * Holds the editable fields of a location, including its amenities and stations, as one immutable
 * Parcelable value that can travel through a Bundle or saved state. Parcelize generates the parcel
 * writing and reading code, so Amenity and StationVmo must be types it can write.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.model

import android.os.Parcelable
import com.quaderix.plugshare.core.data.model.Amenity
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so LocationVmo() gives id 0, coordinates 0.0, access 1, both flags
 * false and empty lists.
 */
@Parcelize
data class LocationVmo(
    val id: Int = 0,
    val name: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String? = null,
    val parkingLevel: String? = null,
    val description: String? = null,
    val phone: String? = null,
    val access: Int = 1,
    val comingSoon: Boolean = false,
    val hours: String? = null,
    val open247: Boolean = false,
    val cost: Boolean = false,
    val costDescription: String? = null,
    val amenities: List<Amenity> = emptyList(),
    val stations: List<StationVmo> = emptyList(),
    val locale: String? = null,
    val actorId: Int? = null,
    val ownerId: Int? = null,
) : Parcelable
