/*
 * Parcelable sealed set of ways to start search: Default carries an optional map-bounds bias and
 * the isOpenLdvForPlugShareLocations flag, RouteSearch carries a current-location flag.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.parcelize.Parcelize

sealed interface SearchStartingParameters : Parcelable {
    @Parcelize
    data class Default(
        val locationBias: LatLngBounds?,
        val isOpenLdvForPlugShareLocations: Boolean
    ) : SearchStartingParameters
    @Parcelize
    data class RouteSearch(
        val isShowCurrentLocation: Boolean
    ) : SearchStartingParameters
}
