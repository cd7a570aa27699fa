/*
 * Holds the whole map screen as one immutable snapshot: loading flag, ad targeting, location
 * status, route summary with its polyline, selected location, markers, list and bottom-sheet
 * state, six quick-filter toggles and map display options. By default the screen is busy and its
 * content is null or empty.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.mobile.domain.common.model.MapType

/**
 * isSearchEnabled is declared in the body, so equals, hashCode, toString and copy's parameters
 * leave it out. Because copy calls the constructor again, each copy still recomputes it from
 * routeSummary.
 */
data class MainState(
    val isBusy: Boolean = true,
    val topAdTargetingMap: Map<String, String>? = null,
    val locationStatus: LocationStatusState? = null,
    val routeSummary: RouteSummaryVmo? = null,
    val mapPolyline: List<LatLng>? = null,
    val selectedLocation: SelectedPlugShareLocationVmo? = null,
    val mapMarkers: List<MapMarkerVmo> = emptyList(),
    val locationListState: LocationListState = LocationListState(),
    val bottomSheetState: Int = 6,
    val isSearchQueryFiltered: Boolean = false,
    val isQuickFilterAvailableSelected: Boolean = false,
    val isQuickFilterFreeChargingSelected: Boolean = false,
    val isQuickFilterLodgingSelected: Boolean = false,
    val isQuickFilterTwoPlusChargersSelected: Boolean = false,
    val isQuickFilterDiningSelected: Boolean = false,
    val isQuickFilterFastSelected: Boolean = false,
    val mapType: MapType = MapType.NORMAL,
    val isTrafficLayerEnabled: Boolean = false,
    val isColorBlindModeEnabled: Boolean = false,
) {
    // Search is only available while no route is shown
    val isSearchEnabled = routeSummary == null
}
