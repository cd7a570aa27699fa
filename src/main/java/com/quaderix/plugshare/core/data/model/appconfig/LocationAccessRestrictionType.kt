package com.quaderix.plugshare.core.data.model.appconfig

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationAccessRestrictionType(
    val description: String,
    val info: Info?
) : Parcelable
