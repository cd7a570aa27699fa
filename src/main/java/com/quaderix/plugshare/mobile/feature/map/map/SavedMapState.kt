/*
 * Keeps a parcelable snapshot of the map screen for one of two modes: default browsing or route
 * search. Each update method returns a new copy. A change goes into the route search state when
 * one exists, and otherwise into the default state. This leaves the default values untouched
 * underneath while a route search is active. The expanded bottom sheet position is never stored.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.os.Parcelable
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaderix.plugshare.mobile.feature.map.routesearch.RouteSearchResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavedMapState(
    val defaultState: DefaultState = DefaultState(),
    val routeSearchState: RouteSearchState? = null,
) : Parcelable {

    /**
     * By default the bottom sheet opens half expanded, with no camera position, selection or geo
     * location.
     */
    @Parcelize
    data class DefaultState(
        val bottomSheetState: Int = BottomSheetBehavior.STATE_HALF_EXPANDED,
        val cameraPosition: CameraPosition? = null,
        val selectedLocationId: Int? = null,
        val geoMapLocation: GeoMapLocation? = null,
        val isGeoMapLocationSelected: Boolean = false,
    ) : Parcelable

    /**
     * Needs a route search result, and its bottom sheet starts collapsed.
     */
    @Parcelize
    data class RouteSearchState(
        val routeSearchResult: RouteSearchResult,
        val bottomSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED,
        val cameraPosition: CameraPosition? = null,
        val selectedLocationId: Int? = null,
    ) : Parcelable

    fun updateBottomSheetState(
        state: Int,
    ): SavedMapState {
        // The expanded state is not saved
        if (BottomSheetBehavior.STATE_EXPANDED == state) {
            // Returning unchanged keeps the last non-expanded state, so a sheet that was half
            // expanded and then expanded still saves as half expanded.
            return this
        }
        // A non-null route search state marks route mode and takes the update, while the default
        // state stays as it was.
        return if (routeSearchState == null) {
            copy(defaultState = defaultState.copy(bottomSheetState = state))
        } else {
            copy(routeSearchState = routeSearchState.copy(bottomSheetState = state))
        }
    }

    fun updateCameraPosition(
        cameraPosition: CameraPosition?,
    ): SavedMapState {
        return if (routeSearchState == null) {
            copy(defaultState = defaultState.copy(cameraPosition = cameraPosition))
        } else {
            copy(routeSearchState = routeSearchState.copy(cameraPosition = cameraPosition))
        }
    }

    fun updateSelectedLocationId(
        locationId: Int?,
    ): SavedMapState {
        return if (routeSearchState == null) {
            copy(defaultState = defaultState.copy(selectedLocationId = locationId))
        } else {
            copy(routeSearchState = routeSearchState.copy(selectedLocationId = locationId))
        }
    }
}
