/*
 * Holds an outlet's required connector value plus optional id and power, as a parcelable value.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OutletVmo(
    val id: Int? = null,
    val connector: Int,
    val power: Int? = null
) : Parcelable
