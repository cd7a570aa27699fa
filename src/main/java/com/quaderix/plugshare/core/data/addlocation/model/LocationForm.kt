/*
 * Holds a location form, including its stations and amenities, for JSON. Each field's wire key is
 * fixed by @SerializedName, so Kotlin names can differ from the keys, as parkingLevel maps to
 * parking_level.
 */
package com.quaderix.plugshare.core.data.addlocation.model

import com.google.gson.annotations.SerializedName
import com.quaderix.plugshare.core.data.model.Amenity

/**
 * Coordinates default to 0.0, access to 1 and flags to false. Optional text and ids default to
 * null and lists to empty, so a form can be built with only the fields known so far.
 */
data class LocationForm(
    @SerializedName("name") val name: String? = null,
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("address") val address: String? = null,
    @SerializedName("parking_level") val parkingLevel: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("access") val access: Int = 1,
    @SerializedName("coming_soon") val comingSoon: Boolean = false,
    @SerializedName("hours") val hours: String? = null,
    @SerializedName("open247") val open247: Boolean = false,
    @SerializedName("cost") val cost: Boolean = false,
    @SerializedName("cost_description") val costDescription: String? = null,
    @SerializedName("amenities") val amenities: List<Amenity> = emptyList(),
    @SerializedName("stations") val stations: List<StationForm> = emptyList(),
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("actor") val actor: Int? = null,
    @SerializedName("owner_id") val ownerId: Int? = null
)
