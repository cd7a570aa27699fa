/*
 * Holds a named coordinate as a Parcelable, built from a search result and converted into a map
 * marker for display.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.data.model.SearchResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeoMapLocation(val name: String, val latLng: LatLng) : Parcelable {
    fun toVmo(isPublic: Boolean) = MapMarkerVmo.GeoLocation(
        name,
        latLng,
        isPublic
    )

    companion object {
        fun from(result: SearchResult?): GeoMapLocation? {
            if (result == null) return null
            val name = result.title
            val latLng = result.latLng
            // Returns null unless the result has both a non-blank title and a coordinate, so
            // whitespace-only titles are rejected.
            return if (name.isNullOrBlank() || latLng == null) null else GeoMapLocation(name, latLng)
        }
    }
}
