/*
 * A Parcelable network choice on the add-location form; Gson serializes only id, since the other
 * fields are @Transient.
 */
package com.quaderix.plugshare.core.data.addlocation.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quaderix.plugshare.core.data.model.Network
import kotlinx.parcelize.Parcelize

@Parcelize
data class StationNetworkForm(
    @SerializedName("id") val id: Int,
    @Transient val name: String? = null,
    @Transient val editable: Boolean = false,
    @Transient val canSuggest: Boolean = false
) : Parcelable {
    fun toLegacy(): Network {
        // A null name becomes an empty string in the legacy Network.
        return Network(id, name.orEmpty())
    }
}
