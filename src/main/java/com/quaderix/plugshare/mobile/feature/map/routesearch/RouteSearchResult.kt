/*
 * Bundles a route search's origin, destination, distance text, LatLngBounds and polyline string
 * into one value that @Parcelize makes Parcelable for passing in Android bundles.
 */
package com.quaderix.plugshare.mobile.feature.map.routesearch

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.core.data.model.SearchResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class RouteSearchResult(
    val origin: SearchResult,
    val destination: SearchResult,
    val distance: String,
    val bounds: LatLngBounds,
    val polyline: String
) : Parcelable
