/*
 * Holds one immutable snapshot of the location form: the location being worked on, an optional
 * original copy, map center, address, busy flags, nearby entries and validation errors.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.mobile.feature.addlocation.model.LocationVmo
import com.quaderix.plugshare.mobile.feature.addlocation.model.NearbyLocationVmo
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel code from these properties; every one has a default, so a bare call
 * gives ADD_PUBLIC mode with an empty LocationVmo.
 */
@Parcelize
data class AddEditLocationMainState(
    val mode: AddEditMode = AddEditMode.ADD_PUBLIC,
    val location: LocationVmo = LocationVmo(),
    val originalLocation: LocationVmo? = null,
    val mapCenter: LatLng? = null,
    val address: String? = null,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val nearbyLocations: List<NearbyLocationVmo> = emptyList(),
    val validationErrors: Set<ValidationError> = emptySet(),
) : Parcelable
