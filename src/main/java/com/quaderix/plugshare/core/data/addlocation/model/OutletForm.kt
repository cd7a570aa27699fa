/*
 * Gson-mapped outlet entry: connector is required, while id and power default to null when not
 * passed.
 */
package com.quaderix.plugshare.core.data.addlocation.model

import com.google.gson.annotations.SerializedName

data class OutletForm(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("connector") val connector: Int,
    @SerializedName("power") val power: Int? = null,
)
