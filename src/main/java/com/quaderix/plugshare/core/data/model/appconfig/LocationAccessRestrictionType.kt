package com.quaderix.plugshare.core.data.model.appconfig

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationAccessRestrictionType(
    val description: String,
    val info: Info?
) : Parcelable {
    /**
     * The explanation shown for a restriction: a title and a message, either may be absent.
     */
    @Parcelize
    data class Info(
        val title: String?,
        val message: String?
    ) : Parcelable
}
