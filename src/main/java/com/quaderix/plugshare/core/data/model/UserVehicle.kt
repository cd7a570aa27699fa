/*
 * Describes a user's vehicle with its range, photo and compatible outlets, as a Parcelable value.
 */
package com.quaderix.plugshare.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * enabledOutletFilters is the only var, so it can be reassigned after creation.
 */
@Parcelize
data class UserVehicle(
    val id: Int,
    val vehicleBaseId: Int,
    val displayName: String?,
    val make: String?,
    val model: String?,
    val range: Int,
    val photoUrl: String?,
    val compatibleOutlets: List<Outlet>?,
    var enabledOutletFilters: List<Outlet>?
) : Parcelable
