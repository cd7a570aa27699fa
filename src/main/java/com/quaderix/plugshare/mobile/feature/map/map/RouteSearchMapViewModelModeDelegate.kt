/*
 * Drives the map while it shows a route search: it decodes a route's encoded polyline, draws the
 * route and its summary, and loads charging locations found along that polyline. resume installs
 * the route configuration and then starts a load, while pause stops any load, clears the route
 * from the main and saved state and drops the configuration. Most methods read the configuration
 * through requireConfiguration, so they must run after resume has set it and before pause clears
 * it. Loads go through one job field, and each new load cancels the one before it.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.util.Log
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.map.repository.MapLocationDataSource
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.core.data.model.map.MapLocation
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.mobile.feature.map.filters.MapRegion
import com.quaderix.plugshare.mobile.feature.map.routesearch.RouteSearchResult
import com.quaderix.plugshare.mobile.framework.util.MobilePlugShareQueryHelper
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class RouteSearchMapViewModelModeDelegate(
    mapper: MapViewModelMapper,
    stringProvider: StringProvider,
    permissionsHelper: PermissionsHelper,
    plugShareQueryHelper: MobilePlugShareQueryHelper,
    locationDataSource: LocationDataSource,
    mapLocationDataSource: MapLocationDataSource,
) : MapViewModelModeDelegate(
    stringProvider,
    mapper,
    permissionsHelper,
    plugShareQueryHelper,
    locationDataSource,
    mapLocationDataSource,
) {

    /**
     * Route endpoints plus the decoded polyline points; the same point list is both drawn and sent
     * to the location query.
     */
    private data class RouteSearchConfiguration(
        val origin: SearchResult,
        val destination: SearchResult,
        val polylinePoints: List<LatLng>,
    )

    /**
     * Null until resume sets it and again after pause.
     */
    private var configuration: RouteSearchConfiguration? = null

    /**
     * Throws IllegalArgumentException while no route is active, for example if getBaseLocation
     * runs after pause.
     */
    private fun requireConfiguration(): RouteSearchConfiguration {
        return configuration ?: throw IllegalArgumentException("State has not been initialized")
    }

    /**
     * Route search has no filters region, so this is always null.
     */
    override fun getFiltersMapRegion(): MapRegion? = null

    /**
     * The route origin is the point that distances for the selected location and the list are
     * measured from.
     */
    override suspend fun getBaseLocation(): LatLng? = requireConfiguration().origin.latLng

    /**
     * The pending selected id is set before resume so that selectMapLocationFromPendingId can
     * reselect that location once the load has filled the location list.
     */
    fun initialize(support: Support, savedMapState: SavedMapState.RouteSearchState? = null) {
        super.initialize(support)

        if (savedMapState != null) {
            pendingSelectedPlugShareMapLocationId = savedMapState.selectedLocationId
            resume(
                routeSearchResult = savedMapState.routeSearchResult,
                bottomSheetState = savedMapState.bottomSheetState,
                cameraPosition = savedMapState.cameraPosition,
            )
        }
    }

    override fun refreshMapLocations() {
        loadMapLocations()
    }

    /**
     * Only PlugShareLocation markers are handled here; a marker whose id is not in the current
     * locations is ignored.
     */
    override fun mapMarkerClicked(mapMarker: MapMarkerVmo) {
        super.mapMarkerClicked(mapMarker)

        if (mapMarker is MapMarkerVmo.PlugShareLocation) {
            // A click on the location that is already selected does nothing.
            if ((selectedMapLocation as? MapLocation)?.id == mapMarker.id) return
            currentPlugShareMapLocations
                .find { it.id == mapMarker.id }
                ?.let { selectPlugShareMapLocation(it) }
        }
    }

    /**
     * Without a camera position the map fits the route bounds; with one, it restores that exact
     * camera.
     */
    fun resume(
        routeSearchResult: RouteSearchResult,
        bottomSheetState: Int = 4,
        cameraPosition: CameraPosition? = null,
    ) {
        viewModelScope.launch {
            updateSavedMapState {
                it.copy(
                    routeSearchState = SavedMapState.RouteSearchState(
                        routeSearchResult = routeSearchResult,
                    )
                )
            }

            // PolyUtil.decode turns the encoded polyline string into a list of LatLng points.
            val polylinePoints = PolyUtil.decode(routeSearchResult.polyline)

            configuration = RouteSearchConfiguration(
                origin = routeSearchResult.origin,
                destination = routeSearchResult.destination,
                polylinePoints = polylinePoints,
            )

            // Cleared before buildMapMarkerVmos runs below, so no markers from an earlier route
            // are shown.
            currentPlugShareMapLocations = emptyList()

            val mapEvent = if (cameraPosition == null) {
                Event.MoveMapToBoundsEvent(
                    bounds = routeSearchResult.bounds,
                    true,
                    false,
                )
            } else {
                Event.MoveMapToCameraPositionEvent(
                    cameraPosition = cameraPosition,
                    false,
                )
            }

            updateMainState(
                mapEvent,
            ) {
                it.copy(
                    isBusy = true,
                    routeSummary = RouteSummaryVmo(
                        distance = routeSearchResult.distance,
                        from = routeSearchResult.origin.title,
                        to = routeSearchResult.destination.title,
                    ),
                    mapPolyline = polylinePoints,
                    mapMarkers = buildMapMarkerVmos(),
                    locationListState = it.locationListState.copy(
                        items = emptyList(),
                    ),
                    bottomSheetState = bottomSheetState,
                )
            }

            // Runs last because loadMapLocations reads the configuration set above.
            loadMapLocations()
        }
    }

    /**
     * cancelAndJoin waits until the running load has finished, so it cannot write locations or
     * state after the clearing below.
     */
    suspend fun pause() {
        loadMapLocationsJob?.cancelAndJoin()
        loadMapLocationsJob = null

        deselectLocation()

        currentPlugShareMapLocations = emptyList()

        updateMainState {
            it.copy(
                routeSummary = null,
                mapPolyline = null,
                mapMarkers = emptyList(),
                locationListState = it.locationListState.copy(
                    items = emptyList(),
                ),
            )
        }

        updateSavedMapState {
            it.copy(
                routeSearchState = null,
            )
        }

        // Cleared last, once no load is left that could still read it.
        configuration = null
    }

    private var loadMapLocationsJob: Job? = null
    private fun loadMapLocations() {
        // Cancel only; the old job ends through the CancellationException branch and does not
        // report an error.
        loadMapLocationsJob?.cancel()
        loadMapLocationsJob = viewModelScope.launch {
            // The timer is stopped so that the loading text shown next is not replaced.
            cancelLocationStatusTimer()
            updateMainState {
                it.copy(
                    isBusy = true,
                    locationStatus = LocationStatusState(
                        text = stringProvider.getString(R.string.map__map__location_status__loading),
                        isBusy = true,
                    ),
                )
            }
            try {
                // Locale.US keeps the decimal point a dot; the point (37.5, -122.25) becomes
                // "37.500000,-122.250000", and all points are joined into one flat comma list of
                // latitude and longitude pairs.
                val formattedPolylinePoints = requireConfiguration().polylinePoints.joinToString(",") {
                    String.format(Locale.US, "%1\$f,%2\$f", it.latitude, it.longitude)
                }
                val locations = mapLocationDataSource.getLocationsAlongPolyline(
                    formattedPolylinePoints,
                    plugShareQueryHelper.makeQueryFilter(
                        includeHomes = true,
                    ),
                )
                // Stored before selectMapLocationFromPendingId, which looks the pending id up in
                // this list.
                currentPlugShareMapLocations = locations
                selectMapLocationFromPendingId()
                // An empty result shows the none-found text; 12 locations pass 12 both as the
                // plural quantity and as the format argument.
                val locationStatusText = if (currentPlugShareMapLocations.isEmpty()) {
                    stringProvider.getString(R.string.map__map__location_status__none_found)
                } else {
                    stringProvider.getQuantityString(
                        R.plurals.map__map__location_status__default,
                        currentPlugShareMapLocations.size,
                        currentPlugShareMapLocations.size,
                    )
                }
                updateMainState {
                    it.copy(
                        isBusy = false,
                        locationStatus = LocationStatusState(
                            text = locationStatusText,
                        ),
                        selectedLocation = buildSelectedLocationVmo(
                            baseLocation = requireConfiguration().origin.latLng,
                        ),
                        mapMarkers = buildMapMarkerVmos(),
                        locationListState = buildListItemState(
                            currentState = it.locationListState,
                            baseLocation = requireConfiguration().origin.latLng,
                        ),
                    )
                }
                // The timer restarts only after a successful load.
                startLocationStatusTimer()
            } catch (e: CancellationException) {
                // A cancelled load is not reported as an error
            } catch (e: Exception) {
                // Other failures are logged and passed to the shared error handling without the
                // locations error.
                Log.e(TAG, "getLocationsAlongPolyline failed", e)
                handleLoadError(shouldShowLocationsError = false)
            }
        }
    }

    fun editSearchParameters() {
        // Copied into a local val so the smart cast holds; when no route is active, no event is
        // sent.
        val configuration = configuration
        if (configuration != null) {
            addEvent(
                Event.OpenEditRouteSearchEvent(
                    origin = configuration.origin,
                    destination = configuration.destination,
                )
            )
        }
    }

    companion object {
        /**
         * Tag for Log calls, taken from the class's simple name.
         */
        private val TAG = RouteSearchMapViewModelModeDelegate::class.simpleName
    }
}
