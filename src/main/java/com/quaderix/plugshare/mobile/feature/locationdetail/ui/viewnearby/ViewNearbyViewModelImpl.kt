/*
 * Drives a map screen for one location. initialize gets the user's last known position, but only
 * when location permission is granted. It then builds the summary card and the map marker through
 * the mapper, and emits an event that moves the camera to the saved position, or else to the
 * location at zoom 14. The main state lives in a MutableStateFlow and is changed through a
 * compare-and-set loop. The card's closed flag and the last idle camera position are kept in the
 * SavedStateHandle, so they survive recreation. onResume and onPause start and cancel a coroutine
 * that copies the stored map type into the state.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.feature.locationdetail.ViewLocationDirectionsEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class ViewNearbyViewModelImpl(
  private val savedStateHandle: SavedStateHandle,
  private val userPreferences: UserPreferences,
  private val permissionsHelper: PermissionsHelper,
  private val locationDataSource: LocationDataSource,
  private val createLocationTrackingInfo: CreateLocationTrackingInfoUseCase,
  private val mapper: ViewNearbyViewModelMapper,
) : ViewModel(), ViewNearbyViewModel {

  companion object {
    @VisibleForTesting
    internal const val SAVEDSTATE_VIEW_MODEL_STATE = "viewModelState"

    @VisibleForTesting
    internal const val DEFAULT_ZOOM_LEVEL = 14f
  }

  /**
   * Becomes true only at the end of the initialize coroutine, after the first full main state has
   * been published; onMapIdle treats the state as not ready until then.
   */
  private var isInitialized = false
  /**
   * Set on the first map idle after initialization, so only later idles count as user camera moves
   * and close the card.
   */
  private var isMapInitialized = false

  /**
   * Loaded from saved state in init, so a recreated screen keeps the card hidden if the user had
   * closed it.
   */
  private var isLocationSummaryCardClosed: Boolean
  private var location: LocationInfo? = null
  override val viewState = MutableStateFlow<ViewState<MainState, Event>>(
    ViewState(MainState())
  )

  private var mapTypeWatcherJob: Job? = null
  /**
   * Reads the handle on every access and falls back to a default SavedViewModelState when nothing
   * is stored, so callers never receive null.
   */
  private val savedViewModelState: SavedViewModelState
    get() = savedStateHandle[SAVEDSTATE_VIEW_MODEL_STATE] ?: SavedViewModelState()
  private var userGeoJsonCoordinate: GeoJsonCoordinate? = null

  init {
    isLocationSummaryCardClosed = savedViewModelState.isLocationSummaryCardClosed
  }

  override fun closeLocationSummaryCard() {
    isLocationSummaryCardClosed = true
    // Clears the card in the visible state and also records the closure, so it stays closed after
    // recreation.
    updateMainState { it.copy(locationSummary = null) }
    updateSavedViewModelState { it.copy(isLocationSummaryCardClosed = true) }
  }

  override fun goBack() {
    viewState.addEvent(Event.NavigateBackEvent())
  }

  override fun initialize(psLocation: PSLocation) {
    if (isInitialized) {
      return
    }
    viewModelScope.launch {
      userGeoJsonCoordinate = getUserLocation()
      location = LocationInfo(
        psLocation = psLocation,
        locationSummary = mapper.toLocationSummaryCardVmo(
          psLocation = psLocation,
          userLatLng = userGeoJsonCoordinate?.toLatLng()
        ),
      )
      // A camera position stored by an earlier onMapIdle takes precedence, so after recreation the
      // map returns to where it was rather than re-centring on the location.
      val cameraPosition = savedViewModelState.cameraPosition ?: CameraPosition.builder()
        .target(LatLng(psLocation.latitude, psLocation.longitude))
        .zoom(DEFAULT_ZOOM_LEVEL)
        .build()
      updateMainState(
        event = Event.MoveMapToCameraPositionEvent(cameraPosition, false),
      ) {
        MainState(
          mapType = userPreferences.getMapSettingType(),
          mapMarker = mapper.toMapMarkerVmo(
            psLocation = psLocation,
          ),
          locationSummary = location?.locationSummary.takeUnless { isLocationSummaryCardClosed },
          colorBlindModeEnabled = userPreferences.getColorBlindModeEnabled()
        )
      }
      isInitialized = true
    }
  }

  override fun mapMarkerClicked() {
    location?.let { locationInfo ->
      if (isLocationSummaryCardClosed) {
        isLocationSummaryCardClosed = false
        updateMainState { it.copy(locationSummary = locationInfo.locationSummary) }
        updateSavedViewModelState { it.copy(isLocationSummaryCardClosed = false) }
      }
    }
  }

  override fun onMapIdle(cameraPosition: CameraPosition) {
    // Stored before the readiness check, so even idles that happen before initialization finishes
    // keep their camera position.
    updateSavedViewModelState {
      it.copy(
        cameraPosition = cameraPosition
      )
    }
    if (!isInitialized) {
      // The MainState isn't ready to handle user actions yet. Wait until it is.
      return
    }
    if (isMapInitialized) {
      // If the map has been initialized when the user interacts with the map, close the location
      // summary card because it shouldn't be shown anymore.
      closeLocationSummaryCard()
    }
    isMapInitialized = true
  }

  override fun onPause() {
    stopMapSettingsWatchers()
  }

  override fun onResume() {
    startMapSettingsWatchers()
  }

  override fun openDirections() {
    // Does nothing until initialize has stored the location.
    val psLocation = location?.psLocation ?: return
    Monitoring.track(ViewLocationDirectionsEvent.INSTANCE)
    viewState.addEvent(
      Event.LaunchDirectionsEvent(
        latitude = psLocation.latitude,
        longitude = psLocation.longitude,
        trackingInfo = createLocationTrackingInfo(
          psLocation = psLocation,
          coordinate = userGeoJsonCoordinate,
        ),
      )
    )
  }

  override fun setMapType(mapType: MapType) {
    updateMainState { it.copy(mapType = mapType) }
    userPreferences.saveMapSettingType(mapType)
  }

  private suspend fun getUserLocation(): GeoJsonCoordinate? {
    // Without permission, or when the last-location lookup throws any Exception, the result is
    // null. The summary and the directions tracking info then get no user coordinate.
    return if (permissionsHelper.hasLocationPermission()) {
      try {
        locationDataSource.getLastLocation()
      } catch (exception: Exception) {
        null
      }
    } else {
      null
    }
  }

  private fun startMapSettingsWatchers() {
    // Prevents a second collector when onResume runs twice without an onPause in between.
    if (mapTypeWatcherJob?.isActive == true) {
      return
    }
    mapTypeWatcherJob = viewModelScope.launch {
      userPreferences
        .watchMapSettingType()
        .stateIn(this, SharingStarted.Eagerly, null)
        .collect { newMapType ->
          newMapType?.let {
            updateMainState {
              it.copy(mapType = newMapType)
            }
          }
        }
    }
  }

  private fun stopMapSettingsWatchers() {
    mapTypeWatcherJob?.cancel()
    mapTypeWatcherJob = null
  }

  // Atomically applies the update to the current main state and, if given, queues the event.
  private fun updateMainState(event: Event? = null, update: (MainState) -> MainState) {
    val viewState = viewState
    // Retries whenever another writer, such as the map type watcher or a UI call, changed the flow
    // between the read and compareAndSet. The update lambda may therefore run more than once per
    // call.
    do {
      val value = viewState.value
      var state = value
      val mainState = state.mainState
      // When the main state is not a MainState, the value is written back unchanged and any event
      // is dropped.
      if (mainState is MainState) {
        state = state.update(update(mainState))
        if (event != null) {
          state = state.addEvent(viewState, event)
        }
      }
    } while (!viewState.compareAndSet(value, state))
  }

  private fun updateSavedViewModelState(update: (SavedViewModelState) -> SavedViewModelState) {
    // Applies update to the current saved value, or the default, and stores the result under the
    // same key, so fields that update leaves alone are preserved.
    savedStateHandle[SAVEDSTATE_VIEW_MODEL_STATE] = update(savedViewModelState)
  }
}
