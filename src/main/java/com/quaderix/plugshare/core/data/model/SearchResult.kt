/*
 * Wraps one search hit, either a SearchLocation or a geographic place; the private primary
 * constructor forces callers through secondary constructors that each fix sourceType to match
 * their input.
 */
package com.quaderix.plugshare.core.data.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlinx.parcelize.Parcelize

@Parcelize
class SearchResult private constructor(
    val sourceType: Int, val title: String, val line2: String?, val location: SearchLocation?,
    val placeId: String?, var latLng: LatLng?
) : Parcelable {

    /**
     * latLng is taken from the location's own coordinates.
     */
    constructor(location: SearchLocation, title: String, line2: String?) : this(
        TYPE_PSLOCATION, title, line2, location, null, LatLng(location.latitude, location.longitude)
    )

    constructor(latLng: LatLng, title: String, line2: String?) : this(
        TYPE_GEOLOCATION, title, line2, null, null, latLng
    )

    /**
     * Place predictions carry only a placeId; latLng stays null and, being var, can be assigned
     * later.
     */
    constructor(prediction: AutocompletePrediction) : this(
        TYPE_GEOLOCATION, prediction.getPrimaryText(null).toString(),
        prediction.getSecondaryText(null).toString(), null, prediction.getPlaceId(), null
    )

    fun getSingleLineTitle(): String {
        // Flattens multi-line titles, e.g. "A\nB" becomes "A,B".
        return title.replace('\n', ',')
    }

    companion object {
        const val TYPE_PSLOCATION: Int = 1015
        const val TYPE_GEOLOCATION: Int = 1016
    }
}
