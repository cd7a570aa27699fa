package com.quaderix.plugshare.mobile.feature.map.map

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.mobile.feature.map.routesearch.RouteSearchResult
import kotlinx.coroutines.flow.StateFlow

/**
 * Map screen contract: one StateFlow of main state and events, with the rest being user and
 * lifecycle inputs.
 */
interface MapViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun initialize(parameters: MapStartingParameters)

    fun closeTopAd()

    fun mapDragged()

    fun mapMarkerClicked(markerVmo: MapMarkerVmo)

    fun mapClicked()

    fun locationListAdLoadFailed()

    fun locationListCloseAd()

    fun locationListItemClicked(locationVmo: ListItemVmo.Location)

    fun centerMapClicked()

    fun selectedLocationClicked()

    fun selectedLocationCloseClicked()

    fun search()

    fun handleSearchResult(searchResult: SearchResult)

    fun routeSearchClicked()

    fun handleRouteSearchResult(result: RouteSearchResult)

    fun cancelRouteSearch()

    fun openFilters()

    fun showMapSettings()

    /**
     * Takes the raw int result code returned from the location settings check.
     */
    fun handleCheckLocationSettingsResult(resultCode: Int)

    /**
     * state is a raw int code, not an enum.
     */
    fun setBottomSheetState(state: Int)

    fun onPause()

    fun onQuickFilterAvailableNowToggle()

    fun onQuickFilterFreeChargingToggle()

    fun onQuickFilterTwoPlusChargersToggle()

    fun onQuickFilterFastToggle()

    fun onQuickFilterDiningToggle()

    fun onQuickFilterLodgingToggle()

    fun onQuickFilterAddPublicLocation()

    fun onResume()

    /**
     * Maps each permission name to whether it was granted, in the shape a multiple-permission
     * request returns.
     */
    fun handleLocationPermissionRequestResult(result: Map<String, Boolean>)

    /**
     * Receives both the camera position and the bounds visible once the map stops moving.
     */
    fun onMapIdle(position: CameraPosition, visibleBounds: LatLngBounds)

    fun onBackPressed()

    fun bottomSheetDragged()
}
