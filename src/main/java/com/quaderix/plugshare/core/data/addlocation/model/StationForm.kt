/*
 * Gson-mapped station that holds OutletForm entries under "outlets"; networkId has no default, so
 * callers must pass it, even if null.
 */
package com.quaderix.plugshare.core.data.addlocation.model

import com.google.gson.annotations.SerializedName

data class StationForm(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("outlets") val outlets: List<OutletForm>,
    @SerializedName("network_id") val networkId: Int?,
)
