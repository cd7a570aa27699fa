/*
 * Carries a network id with an optional name and two flags that default to false, as a parcelable
 * value.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StationNetworkVmo(
    val id: Int,
    val name: String? = null,
    val editable: Boolean = false,
    val canSuggest: Boolean = false
) : Parcelable
