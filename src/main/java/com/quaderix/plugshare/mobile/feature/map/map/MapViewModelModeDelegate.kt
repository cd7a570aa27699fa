package com.quaderix.plugshare.mobile.feature.map.map

import androidx.annotation.VisibleForTesting
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.map.repository.MapLocationDataSource
import com.quaderix.plugshare.core.data.model.map.MapLocation
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.mobile.feature.map.filters.MapRegion
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig
import com.quaderix.plugshare.mobile.framework.util.MobilePlugShareQueryHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Abstract base class for mode-specific map behavior delegates.
 *
 * Each delegate encapsulates the data fetching, marker building and user interactions of one map mode
 * and reaches the ViewModel through [Support].
 *
 * ### What Your Delegate Must Implement
 * See the abstract methods defined in this class.
 */
abstract class MapViewModelModeDelegate(
  protected val stringProvider: StringProvider,
  protected val mapper: MapViewModelMapper,
  private val permissionsHelper: PermissionsHelper,
  protected val plugShareQueryHelper: MobilePlugShareQueryHelper,
  private val locationDataSource: LocationDataSource,
  protected val mapLocationDataSource: MapLocationDataSource,
) {

  companion object {
    /**
     * 5000 ms, i.e. the status message stays visible for 5 seconds.
     */
    const val LOCATION_STATUS_DISPLAY_MILLIS = 5000L
  }

  /**
   * Support interface providing ViewModel capabilities to this delegate.
   */
  interface Support {
    val viewModelScope: CoroutineScope
    val locationListAdPosition: Int?
    val savedMapState: SavedMapState

    fun isUserSubscribedToAdFree(): Boolean

    fun calculateAdPosition(
      locationListItems: List<ListItemVmo>,
      adPosition: Int,
    ): Int

    fun updateSavedMapState(update: (SavedMapState) -> SavedMapState)

    fun updateMainState(event: Event? = null, update: (MainState) -> MainState)

    fun addEvent(event: Event)

    suspend fun moveMapToDeviceLocation(withCoordinates: Boolean)

    fun createAdTargetingMap(): Map<String, String>
  }

  /**
   * Must be set through initialize() before any member that reads support is used, or Kotlin
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var support: Support

  @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
  var currentPlugShareMapLocations: List<MapLocation> = emptyList()
  protected var selectedMapLocation: Any? = null
  private var locationStatusJob: Job? = null
  protected val savedMapState: SavedMapState
    get() = support.savedMapState

  protected val viewModelScope: CoroutineScope
    get() = support.viewModelScope

  /** Pending selected location ID to be resolved after map data loads. */
  protected var pendingSelectedPlugShareMapLocationId: Int? = null

  /**
   * Initializes the delegate with the ViewModel support interface.
   */
  protected fun initialize(support: Support) {
    this.support = support
  }

  /** Whether a location is currently selected on the map. */
  val isLocationSelected: Boolean
    get() = selectedMapLocation != null

  /** Returns the map region for filter queries, or null if not applicable. */
  abstract fun getFiltersMapRegion(): MapRegion?

  /**
   * Gets the base location for distance calculations and sorting.
   * Used to determine proximity for list ordering and distance display.
   */
  protected abstract suspend fun getBaseLocation(): LatLng?

  /**
   * Generates query filter parameters for PlugShare API requests.
   */
  protected fun getQueryFilter(): HashMap<String, String> {
    return plugShareQueryHelper.makeQueryFilter(true)
  }

  /**
   * Refreshes map locations from the data source.
   * Implementations should fetch mode-specific data and update UI state.
   */
  abstract fun refreshMapLocations()

  /**
   * Builds the location list state: sponsored locations first, each group sorted by distance and then name.
   * An advertisement is inserted only when an ad position is available.
   */
  protected fun buildListItemState(
    currentState: LocationListState,
    baseLocation: LatLng?,
  ): LocationListState {

    // Ads are only shown for the default mode and only to users without the ad-free subscription.
    val isShowingAdvertising = this is DefaultMapViewModelModeDelegate && !support.isUserSubscribedToAdFree()
    val locationListItems =
      currentPlugShareMapLocations
        .takeIf { it.isNotEmpty() }
        ?.map { plugShareMapLocation ->
          mapper.toLocationListItemVmo(
            mapLocation = plugShareMapLocation,
            currentLatLng = baseLocation,
            isSponsorFeatureOn = isShowingAdvertising,
          )
        }
        ?.let { listItemVmos ->
          val (sponsored, other) = listItemVmos.partition { it.isSponsored() }
          // Sponsored items always come before all others, whatever their distance.
          sponsored.sortedWith(compareBy({ it.distanceMeters }, { it.name })) +
              other.sortedWith(compareBy({ it.distanceMeters }, { it.name }))
        }
        ?: listOf(ListItemVmo.NoResultsFound)

    // Without an ad position, no ad is inserted and adTargetingMap is returned as null, even if
    // the current state held one.
    val advertisementPosition = support.locationListAdPosition
      ?: return LocationListState(
        items = locationListItems,
        adTargetingMap = null,
      )

    val adjustedListItemVmos =
      locationListItems.toMutableList().apply {
        // calculateAdPosition must return an index in 0..size, or add() throws
        // IndexOutOfBoundsException. For example, with 3 items, 3 appends the ad at the end.
        add(support.calculateAdPosition(locationListItems, advertisementPosition), ListItemVmo.Advertisement)
      }.toList()

    // The existing targeting map is reused, so targeting stays the same across list rebuilds; a
    // new one is created only when none exists yet.
    val adTargetingMap = currentState.adTargetingMap ?: support.createAdTargetingMap()

    return LocationListState(
      items = adjustedListItemVmos,
      adTargetingMap = adTargetingMap,
    )
  }

  /** Builds marker VMOs for the map view. */
  protected fun buildMapMarkerVmos(): List<MapMarkerVmo> {
    val adList = mutableListOf<MapMarkerVmo>()
    val shouldLoadAds = this is DefaultMapViewModelModeDelegate && !support.isUserSubscribedToAdFree()
    // Only a MapLocation selection can highlight a marker; any other selected value yields no
    // selected id.
    val selectedId = (selectedMapLocation as? MapLocation)?.id
    adList +=
      currentPlugShareMapLocations.map {
        mapper.toPlugShareLocationMapMarkerVmo(
          it,
          selectedId?.let { id -> it.id == id } ?: false,
          shouldLoadAds,
        )
      }
    // Mode-specific markers are appended after the PlugShare markers.
    addAdditionalMapMarkers(adList, selectedId, shouldLoadAds)
    return adList.toList()
  }

  /** Hook for adding mode-specific markers. */
  protected open fun addAdditionalMapMarkers(
    mapMarkers: MutableList<MapMarkerVmo>,
    selectedId: Int?,
    shouldLoadAds: Boolean,
  ) {
    // Default implementation does nothing
  }

  /** Builds ViewModel for currently selected location, or null if none selected. */
  protected fun buildSelectedLocationVmo(baseLocation: LatLng?): SelectedPlugShareLocationVmo? {
    val isShowingAdvertising = this is DefaultMapViewModelModeDelegate && !support.isUserSubscribedToAdFree()
    return (selectedMapLocation as? MapLocation)?.let {
      mapper.toSelectedPlugShareLocationVmo(it, baseLocation, isShowingAdvertising)
    }
  }

  /**
   * Deselects the currently selected location and resets map state.
   * Reverts to showing all markers without location-specific highlighting.
   */
  open fun deselectLocation() {
    // The pending id is cleared even when nothing is selected, so a later data load cannot
    // reselect a location the user dismissed.
    pendingSelectedPlugShareMapLocationId = null

    // With no current selection this call changes no state.
    if (selectedMapLocation != null) {
      // Cleared before buildMapMarkerVmos runs, so no marker is built as selected.
      selectedMapLocation = null

      updateSavedMapState {
        it
          .updateSelectedLocationId(null)
          .updateBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
      }

      updateMainState {
        it.copy(
          selectedLocation = null,
          mapMarkers = buildMapMarkerVmos(),
          bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED,
        )
      }
    }
  }

  /** Updates map state when the camera becomes idle. */
  open fun onMapIdle(
    cameraPosition: CameraPosition,
    bounds: LatLngBounds,
  ) {
    updateSavedMapState { it.updateCameraPosition(cameraPosition) }
  }

  /**
   * Gets the device's last known location.
   * Returns null if permission denied or location unavailable.
   */
  protected suspend fun getUserLocation(): LatLng? {
    return when {
      // Without location permission the data source is never queried.
      !permissionsHelper.hasLocationPermission() -> null
      else ->
        try {
          locationDataSource.getLastLocation()?.toLatLng()
        } catch (exception: CancellationException) {
          throw exception
        } catch (exception: Exception) {
          null
        }
    }
  }

  /** Moves map camera to device location. */
  protected suspend fun moveMapToDeviceLocation(shouldCenterMapLocations: Boolean) {
    support.moveMapToDeviceLocation(shouldCenterMapLocations)
  }

  /** Handles marker tap interaction. Override for mode-specific behavior. */
  open fun mapMarkerClicked(mapMarker: MapMarkerVmo) {
    // A marker tap supersedes any pending selection, so the next data load does not override it.
    pendingSelectedPlugShareMapLocationId = null
  }

  /**
   * Selects a PlugShare location and displays its details.
   * Updates map camera, marker styling, and bottom sheet state.
   */
  protected fun selectPlugShareMapLocation(
    mapLocation: MapLocation,
    centerOnLocation: Boolean = false,
    isZoom: Boolean = false,
    isAnimate: Boolean = false,
  ) {
    // Selection runs asynchronously in viewModelScope, so the state is not updated yet when this
    // function returns.
    viewModelScope.launch {
      // Set before the VMOs are built, because both builders read selectedMapLocation.
      selectedMapLocation = mapLocation

      updateSavedMapState {
        it
          .updateSelectedLocationId(mapLocation.id)
          .updateBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
      }

      val moveToEvent =
        if (centerOnLocation) {
          Event.MoveMapToCoordinatesEvent(
            mapLocation.latLng,
            isZoom = isZoom,
            isAnimate = isAnimate,
          )
        } else {
          null
        }

      // Resolved here because getBaseLocation suspends and the update lambda cannot.
      val baseLocation = getBaseLocation()
      updateMainState(
        onUpdateMapEvent = moveToEvent,
      ) {
        it.copy(
          selectedLocation = buildSelectedLocationVmo(baseLocation),
          mapMarkers = buildMapMarkerVmos(),
          bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED,
        )
      }

      // The card-view event is tracked only for sponsored locations.
      mapLocation.locationSponsor?.let {
        Monitoring.track(
          SponsoredMapCardViewedEvent(
            sponsorTrackingInfo = SponsorTrackingInfo(
            locationId = mapLocation.id,
            locationName = mapLocation.name,
            locationCity = mapLocation.reverseGeocodedAddressComponents?.locality,
            sponsoredCampaignName = mapLocation.locationSponsor?.campaignName,
          )),
        )
      }
    }
  }

  /**
   * Cancels any existing timer and starts a new one that clears the location status message
   * after [LOCATION_STATUS_DISPLAY_MILLIS].
   */
  protected fun startLocationStatusTimer() {
    // Cancelling the previous job keeps a single timer, so the message clears 5000 ms after the
    // latest start.
    locationStatusJob?.cancel()
    locationStatusJob =
      viewModelScope.launch {
        delay(LOCATION_STATUS_DISPLAY_MILLIS)

        updateMainState {
          it.copy(
            locationStatus = null,
          )
        }
      }
  }

  /**
   * Stops a pending timer so the current status message is not cleared.
   */
  protected fun cancelLocationStatusTimer() {
    locationStatusJob?.cancel()
    locationStatusJob = null
  }

  /**
   * Consumes the pending id. If the id is not in the current locations, the selection becomes
   * null. No UI state is updated here.
   */
  protected fun selectMapLocationFromPendingId() {
    pendingSelectedPlugShareMapLocationId?.let { locationId ->
      selectedMapLocation = currentPlugShareMapLocations.firstOrNull { it.id == locationId }
      pendingSelectedPlugShareMapLocationId = null
    }
  }

  protected fun updateSavedMapState(update: (SavedMapState) -> SavedMapState) {
    support.updateSavedMapState(update)
  }

  protected fun updateMainState(onUpdateMapEvent: Event? = null, update: (MainState) -> MainState) {
    support.updateMainState(onUpdateMapEvent, update)
  }

  /**
   * The error dialog is always shown. The list shows LoadError only when requested, otherwise it
   * is emptied, and loading stops either way.
   */
  protected fun handleLoadError(shouldShowLocationsError: Boolean) {
    updateMainState(
      onUpdateMapEvent = Event.ShowErrorDialogEvent(
        config = ShowDialogEventConfig(
          title = stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_error),
          message = stringProvider.getString(com.quaderix.plugshare.map.R.string.map__map__error_general)
        )
      )
    ) {
      it.copy(
        locationListState = it.locationListState.copy(
          items = if (shouldShowLocationsError) listOf(ListItemVmo.LoadError) else emptyList(),
        ),
        isBusy = false,
      )
    }
  }

  protected fun addEvent(event: Event) {
    support.addEvent(event)
  }
}
