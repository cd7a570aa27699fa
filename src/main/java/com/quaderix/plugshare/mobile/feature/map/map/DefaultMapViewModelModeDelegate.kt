/*
 * Runs the default map mode. It loads charging locations for the visible region as the camera
 * settles, tracks which loaded location or searched geographic point is selected, and writes the
 * selection and camera into saved state. onMapIdle records the bounds and calls
 * loadMapLocationsInRegion. That method skips small camera moves, cancels any earlier load and
 * debounces, then fetches locations and rebuilds the markers, the list and the status text. Search
 * results and starting parameters can inject a geo point, or a "forced" location missing from the
 * loaded list; addAdditionalMapMarkers draws both on top of the loaded markers. pause clears all
 * region and selection state, and resume restores from saved state.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.map.repository.MapLocationDataSource
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.core.data.model.map.MapLocation
import com.quaderix.plugshare.core.data.model.toMapLocation
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.mobile.feature.map.filters.MapRegion
import com.quaderix.plugshare.mobile.feature.map.filters.toMapRegion
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.framework.util.MobilePlugShareQueryHelper
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Most dependencies go straight to the base class; only unitsHelper, userPreferences and the
 * starting-parameters use case are kept here.
 */
class DefaultMapViewModelModeDelegate(
    mapper: MapViewModelMapper,
    stringProvider: StringProvider,
    private val unitsHelper: UnitsHelper,
    permissionsHelper: PermissionsHelper,
    private val userPreferences: UserPreferences,
    plugShareQueryHelper: MobilePlugShareQueryHelper,
    locationDataSource: LocationDataSource,
    mapLocationDataSource: MapLocationDataSource,
    private val processMapStartingParametersUseCase: ProcessMapStartingParametersUseCase,
) : MapViewModelModeDelegate(
    stringProvider,
    mapper,
    permissionsHelper,
    plugShareQueryHelper,
    locationDataSource,
    mapLocationDataSource,
) {

    /**
     * Searched or restored geo point shown as an extra marker; it counts as selected when it
     * equals selectedMapLocation.
     */
    private var currentGeoMapLocation: GeoMapLocation? = null

    /**
     * Bounds from the last onMapIdle; while null (before the first idle or after pause), search
     * and getFiltersMapRegion do nothing.
     */
    private var currentMapBounds: LatLngBounds? = null
    /**
     * Region of the last load that got past its debounce, not of the last request; it is the
     * baseline for shouldRefreshMapLocations, and refreshMapLocations is a no-op while it is null.
     */
    internal var currentMapRegion: MapRegion? = null
        private set

    // pslocation: Selected by search result from another screen but not in position to find in currentPlugShareMapLocations
    private var forcedPlugShareMapLocation: MapLocation? = null

    /**
     * At most one load runs; each new request cancels this job, so rapid idles within the debounce
     * collapse into the last one.
     */
    private var loadMapLocationsJob: Job? = null

    fun initialize(
        support: Support,
        savedMapState: SavedMapState.DefaultState? = null,
        skipRestore: Boolean = false,
    ) {
        super.initialize(support)

        // skipRestore lets the caller initialize without applying savedMapState.
        if (savedMapState != null && !skipRestore) {
            restoreFromSavedState(savedMapState)
        }
    }

    private fun loadMapLocationsInRegion(
        mapRegion: MapRegion,
        force: Boolean = false,
        withDelay: Boolean = true,
    ) {
        if (!mapRegion.isValid) {
            Log.e(TAG, "getLocationsInRegion: ERROR - latitude span or longitude span is 0!")
            return
        }

        // force bypasses the distance and span checks but not the validity check above.
        if (!force && !shouldRefreshMapLocations(mapRegion)) {
            return
        }

        loadMapLocationsJob?.cancel()
        loadMapLocationsJob = viewModelScope.launch {
            // A request cancelled during this delay never reaches the lines below, so it changes
            // neither currentMapRegion nor the UI.
            if (withDelay) {
                delay(GET_MAP_LOCATIONS_DEBOUNCE)
            }

            currentMapRegion = mapRegion
            // The status timer is stopped while the loading text shows and restarted only after a
            // successful load.
            cancelLocationStatusTimer()
            updateMainState {
                it.copy(
                    isBusy = true,
                    locationStatus = LocationStatusState(
                        text = stringProvider.getString(R.string.map__map__location_status__loading),
                        isBusy = true,
                    )
                )
            }

            try {
                // Fetches at most MAX_LOCATIONS_DL locations around the region centre and spans,
                // filtered by getQueryFilter.
                currentPlugShareMapLocations = mapLocationDataSource.getMapLocationsInRegion(
                    mapRegion.center.latitude,
                    mapRegion.center.longitude,
                    mapRegion.spanLat,
                    mapRegion.spanLong,
                    MAX_LOCATIONS_DL,
                    getQueryFilter(),
                )

                // The forced location is kept only while it lies inside the region and is absent
                // from the loaded list. It is dropped once the list contains its id, so it isn't
                // drawn twice, or once it falls outside the region.
                forcedPlugShareMapLocation?.let { forcedLocation ->
                    if (mapRegion.bounds.contains(forcedLocation.latLng)) {
                        if (currentPlugShareMapLocations.any { it.id == forcedLocation.id }) {
                            forcedPlugShareMapLocation = null
                        }
                    } else {
                        forcedPlugShareMapLocation = null
                    }
                }

                // Now that the list is loaded, resolves pendingSelectedPlugShareMapLocationId,
                // which may have been set by restoreFromSavedState.
                selectMapLocationFromPendingId()

                // 0 results give the "none found" text, 100 or more (up to the 200 cap) the "max"
                // text, and e.g. 37 the plural text with 37.
                val locationStatusString = if (currentPlugShareMapLocations.isEmpty()) {
                    stringProvider.getString(R.string.map__map__location_status__none_found)
                } else if (currentPlugShareMapLocations.size >= MIN_COUNT_FOR_LOCATION_STATUS_ZOOM) {
                    stringProvider.getString(R.string.map__map__location_status__max)
                } else {
                    stringProvider.getQuantityString(
                        id = R.plurals.map__map__location_status__default,
                        quantity = currentPlugShareMapLocations.size,
                        /* args= */
                        currentPlugShareMapLocations.size,
                    )
                }

                val userLocation = getUserLocation()
                updateMainState {
                    it.copy(
                        isBusy = false,
                        locationStatus = LocationStatusState(locationStatusString),
                        selectedLocation = buildSelectedLocationVmo(baseLocation = userLocation),
                        mapMarkers = buildMapMarkerVmos(),
                        locationListState = buildListItemState(it.locationListState, userLocation),
                    )
                }

                startLocationStatusTimer()
            } catch (_: CancellationException) {
                // Do nothing
            } catch (exception: Exception) {
                // Only non-cancellation failures reach here. CancellationException subclasses
                // Exception, so its clause must stay first or superseded loads would show an
                // error.
                Log.e(TAG, "getMapLocationsInRegion failed", exception)
                handleLoadError(true)
            }
        }
    }

    /**
     * Makes the geo point the selection and clears the PlugShare detail. moveMapTo emits a move
     * event, moveMapToZoom becomes its isZoom and recenter its isAnimate.
     */
    private fun selectGeoMapLocation(
        geoMapLocation: GeoMapLocation,
        moveMapTo: Boolean = false,
        recenter: Boolean = false,
        moveMapToZoom: Boolean = false,
    ) {
        selectedMapLocation = geoMapLocation
        updateDefaultSavedMapState { it.copy(isGeoMapLocationSelected = true) }

        updateMainState(
            onUpdateMapEvent = if (moveMapTo) {
                Event.MoveMapToCoordinatesEvent(
                    latLng = geoMapLocation.latLng,
                    isZoom = moveMapToZoom,
                    isAnimate = recenter,
                )
            } else {
                null
            },
        ) {
            it.copy(
                selectedLocation = null,
                mapMarkers = buildMapMarkerVmos(),
                bottomSheetState = 4,
            )
        }
    }

    /**
     * Example: a centre moved 5 m with each span changed by 0.0001 returns false, and a centre
     * moved 15 m returns true. The non-null assertions rely on the null branch being checked
     * first.
     */
    private fun shouldRefreshMapLocations(mapRegion: MapRegion): Boolean {
        when {
            currentMapRegion == null -> {
                return true
            }

            currentMapRegion == mapRegion -> {
                return false
            }

            unitsHelper.computeDistanceBetween(currentMapRegion!!.center, mapRegion.center) > MIN_DISTANCE_FOR_REFRESH_METERS -> {
                return true
            }

            abs(currentMapRegion!!.spanLong - mapRegion.spanLong) > MIN_LATLNGSPAN_CHANGE_FOR_REFRESH -> {
                return true
            }

            abs(currentMapRegion!!.spanLat - mapRegion.spanLat) > MIN_LATLNGSPAN_CHANGE_FOR_REFRESH -> {
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * The forced marker is selected only when its id matches selectedPlugShareLocationId; the geo
     * marker is selected when it is the current selectedMapLocation.
     */
    override fun addAdditionalMapMarkers(
        mapMarkers: MutableList<MapMarkerVmo>,
        selectedPlugShareLocationId: Int?,
        deselectAll: Boolean,
    ) {
        forcedPlugShareMapLocation?.let { forcedLocation ->
            mapMarkers.add(
                mapper.toPlugShareLocationMapMarkerVmo(
                    mapLocation = forcedLocation,
                    // TODO refactor or refactor function name
                    selected = selectedPlugShareLocationId != null && forcedLocation.id == selectedPlugShareLocationId,
                    isSponsorFeatureOn = deselectAll,
                )
            )
        }

        currentGeoMapLocation?.let { geoMapLocation ->
            mapMarkers.add(geoMapLocation.toVmo(selectedMapLocation == geoMapLocation))
        }
    }

    override fun deselectLocation() {
        // The saved flag is cleared before the base deselect so a later restore won't reselect the
        // geo point.
        updateDefaultSavedMapState { it.copy(isGeoMapLocationSelected = false) }
        super.deselectLocation()
    }

    override suspend fun getBaseLocation() = getUserLocation()

    /**
     * Uses the last idle bounds rather than currentMapRegion, so filters see the current view even
     * when a load was skipped.
     */
    override fun getFiltersMapRegion(): MapRegion? {
        return currentMapBounds?.let {
            it.toMapRegion()
        }
    }

    /**
     * All previous selection is cleared first, so a source type other than the two handled leaves
     * nothing selected.
     */
    fun handleSearchResult(searchResult: SearchResult) {
        // Clear selected GeoMapLocation and forced MapLocation
        currentGeoMapLocation = null
        forcedPlugShareMapLocation = null
        selectedMapLocation = null
        updateDefaultSavedMapState { it.copy(geoMapLocation = null) }

        // 1015: PlugShare location result, 1016: geo location result
        when (searchResult.sourceType) {
            1015 -> handlePlugShareLocationSearchResult(searchResult)
            1016 -> handleGeoLocationSearchResult(searchResult)
        }
    }

    private fun handleGeoLocationSearchResult(searchResult: SearchResult) {
        // If no GeoMapLocation can be built, nothing is selected; the caller has already cleared
        // the old state.
        GeoMapLocation.from(searchResult)?.let {
            currentGeoMapLocation = it
            updateDefaultSavedMapState { savedState -> savedState.copy(geoMapLocation = it) }

            forcedPlugShareMapLocation = null
            selectGeoMapLocation(it, moveMapTo = true, moveMapToZoom = true)
        }
    }

    private fun handlePlugShareLocationSearchResult(searchResult: SearchResult) {
        // Throws IllegalArgumentException when a location-type result has no location.
        val searchPSLocation =
            requireNotNull(searchResult.location) { "TYPE_PSLOCATION SearchResult missing location" }
        val existingLocation =
            currentPlugShareMapLocations.firstOrNull { it.id == searchPSLocation.id }

        // An already loaded instance is preferred; otherwise the converted location becomes
        // forced, so it gets a marker until a load includes it.
        val newSelectedLocation = if (existingLocation != null) {
            existingLocation
        } else {
            searchPSLocation.toMapLocation().also {
                forcedPlugShareMapLocation = it
            }
        }

        selectPlugShareMapLocation(
            mapLocation = newSelectedLocation,
            centerOnLocation = true,
            isZoom = true,
        )
    }

    override fun mapMarkerClicked(mapMarker: MapMarkerVmo) {
        // The base handling runs first, then the marker type decides what is selected.
        super.mapMarkerClicked(mapMarker)

        when (mapMarker) {
            is MapMarkerVmo.GeoLocation ->
                if (selectedMapLocation != currentGeoMapLocation) {
                    currentGeoMapLocation?.run {
                        selectGeoMapLocation(this)
                    }
                }

            is MapMarkerVmo.PlugShareLocation -> {
                if ((selectedMapLocation as? MapLocation)?.id == mapMarker.id) {
                    // Already selected
                    return
                }

                // The forced location is checked before the loaded list; if neither has the marker
                // id, nothing is selected.
                val selectedLocation = listOf(
                    forcedPlugShareMapLocation?.takeIf { it.id == mapMarker.id },
                    currentPlugShareMapLocations.firstOrNull { it.id == mapMarker.id },
                ).firstNotNullOfOrNull { it }

                selectedLocation?.let {
                    selectPlugShareMapLocation(it)
                }
            }
        }
    }

    override fun onMapIdle(cameraPosition: CameraPosition, bounds: LatLngBounds) {
        super.onMapIdle(cameraPosition, bounds)
        // Bounds are stored before the load check, so search and filters use them even when no
        // refresh happens.
        currentMapBounds = bounds
        loadMapLocationsInRegion(bounds.toMapRegion())

        // Save latest map camera position
        viewModelScope.launch {
            userPreferences.saveLastMapCameraPosition(cameraPosition)
        }
    }

    suspend fun pause() {
        // cancelAndJoin waits for the old load to finish so it can't write locations or state
        // after the clearing below.
        loadMapLocationsJob?.cancelAndJoin()
        loadMapLocationsJob = null
        deselectLocation()

        currentMapBounds = null
        // Resetting the region makes the next onMapIdle always refresh.
        currentMapRegion = null
        forcedPlugShareMapLocation = null
        currentGeoMapLocation = null

        currentPlugShareMapLocations = emptyList()
        updateMainState { currentState ->
            currentState.copy(
                mapMarkers = emptyList(),
                locationListState = currentState.locationListState.copy(items = emptyList()),
            )
        }
    }

    suspend fun processStartingParameters(
        startingParameters: MapStartingParameters,
    ): ProcessMapStartingParametersUseCase.Result {
        // Adapts the use case's callbacks onto this delegate's own selection and event methods.
        return processMapStartingParametersUseCase.execute(
            startingParameters = startingParameters,
            support = object : ProcessMapStartingParametersUseCase.Support {
                override fun addEvent(event: Event) {
                    this@DefaultMapViewModelModeDelegate.addEvent(event)
                }

                override suspend fun moveMapToDeviceLocation() {
                    this@DefaultMapViewModelModeDelegate.moveMapToDeviceLocation(shouldCenterMapLocations = false)
                }

                // Sets and saves the geo point, then selects it with an animated move and no zoom.
                override fun selectGeoMapLocation(geoMapLocation: GeoMapLocation) {
                    this@DefaultMapViewModelModeDelegate.currentGeoMapLocation = geoMapLocation
                    updateDefaultSavedMapState { it.copy(geoMapLocation = geoMapLocation) }

                    this@DefaultMapViewModelModeDelegate.selectGeoMapLocation(
                        geoMapLocation = geoMapLocation,
                        moveMapTo = true,
                        recenter = true,
                    )
                }

                override fun selectPlugShareMapLocation(mapLocation: MapLocation) {
                    // The location is always marked forced, even if already loaded; the next load
                    // drops the forced copy once the list contains its id.
                    this@DefaultMapViewModelModeDelegate.forcedPlugShareMapLocation = mapLocation

                    this@DefaultMapViewModelModeDelegate.selectPlugShareMapLocation(
                        mapLocation = mapLocation,
                        centerOnLocation = true,
                        isAnimate = true,
                        isZoom = false,
                    )
                }
            },
        )
    }

    override fun refreshMapLocations() {
        currentMapRegion?.let {
            // Reloads the last region at once, ignoring the debounce and the small-move check.
            loadMapLocationsInRegion(
                mapRegion = it,
                force = true,
                withDelay = false,
            )
        }
    }

    fun resume() {
        restoreFromSavedState(savedMapState.defaultState)
    }

    fun search() {
        // Tracking happens even when no bounds are known and no search opens.
        Monitoring.track(SearchTapped.INSTANCE)
        currentMapBounds?.let { addEvent(Event.OpenSearchEvent(it)) }
    }

    private fun restoreFromSavedState(savedState: SavedMapState.DefaultState) {
        // The pending id is resolved only after the next load completes, in
        // loadMapLocationsInRegion.
        pendingSelectedPlugShareMapLocationId = savedState.selectedLocationId

        currentGeoMapLocation = savedState.geoMapLocation
        savedState.geoMapLocation?.let {
            // The geo point is restored as a marker always, but selected only if it was selected
            // when saved.
            if (savedState.isGeoMapLocationSelected) {
                selectGeoMapLocation(it)
            }
        }
        // A saved camera position moves the map without animation; with none, only the bottom
        // sheet state is applied.
        updateMainState(
            onUpdateMapEvent = savedState.cameraPosition?.let { pos ->
                Event.MoveMapToCameraPositionEvent(pos, isAnimate = false)
            },
        ) {
            it.copy(bottomSheetState = savedState.bottomSheetState)
        }
    }

    fun updateDefaultSavedMapState(update: (SavedMapState.DefaultState) -> SavedMapState.DefaultState) {
        // Only the default sub-state changes; the rest of the saved map state is copied unchanged.
        updateSavedMapState { it.copy(defaultState = update(it.defaultState)) }
    }

    companion object {
        internal val TAG = DefaultMapViewModelModeDelegate::class.simpleName
        /**
         * Centre distance in metres compared against unitsHelper.computeDistanceBetween.
         */
        private const val MIN_DISTANCE_FOR_REFRESH_METERS = 10
        private const val MAX_LOCATIONS_DL = 200
        @VisibleForTesting
        internal const val MIN_COUNT_FOR_LOCATION_STATUS_ZOOM = 100
        /**
         * Span change threshold, in the same units as MapRegion spans.
         */
        private const val MIN_LATLNGSPAN_CHANGE_FOR_REFRESH = 0.0002
        @VisibleForTesting
        internal const val GET_MAP_LOCATIONS_DEBOUNCE = 300L
    }
}
