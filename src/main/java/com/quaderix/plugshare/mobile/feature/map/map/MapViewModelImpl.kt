/*
 * Runs the map screen. It keeps one ViewState flow of MainState plus Events, and passes
 * mode-specific work (selection, marker taps, camera-idle handling, filter region, refresh) to the
 * current MapViewModelModeDelegate, either the default delegate or the route search delegate. init
 * initializes both delegates once, from the SavedMapState when the SavedStateHandle holds one. The
 * delegates call back through a Support object for events, state updates, ad data and saved-state
 * writes. On a fresh start the screen must call initialize(), which processes starting parameters
 * and runs the location-permission step and then the consent step; onMapIdle is ignored until that
 * has finished. Quick-filter toggles save to the filter preferences, update MainState and refresh
 * locations, and onResume/onPause start and stop the preference and ad-free watchers.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.SharedPreferences
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration.RegisterPlacement
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.MapSettingTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.QuickFiltersAddLocationTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.QuickFiltersAvailableTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.QuickFiltersDiningTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.QuickFiltersFastTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.QuickFiltersFreeTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.QuickFiltersLodgingTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.QuickFiltersTwoPlusTapped
import com.quaderix.plugshare.core.app.util.CheckPermissionAndLocationSettingsUseCase
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider.AmplitudeOnlyEvent
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.domain.feature.map.MobileMapFilterDefaults
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import com.quaderix.plugshare.mobile.feature.map.filters.util.filtersAreDefault
import com.quaderix.plugshare.mobile.feature.map.routesearch.RouteSearchResult
import com.quaderix.plugshare.mobile.framework.ui.util.AdUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.min

/**
 * Both delegates live for the whole view model. Switching modes pauses one and resumes the other,
 * so the delegate that is not current keeps its state for a later switch back.
 */
class MapViewModelImpl(
    private val savedStateHandle: SavedStateHandle,
    internal val remoteConfig: RemoteConfigProvider,
    private val permissionsHelper: PermissionsHelper,
    private val sharedPreferences: SharedPreferences,
    private val userPreferences: UserPreferences,
    private val billingPreferences: BillingPreferences,
    private val mapFilterPreferences: MobileMapFilterPreferences,
    private val mapFilterDefaults: MobileMapFilterDefaults,
    private val userController: CognitoUserController,
    private val locationDataSource: LocationDataSource,
    private val checkPermissionAndLocationSettingsUseCase: CheckPermissionAndLocationSettingsUseCase,
    private val appConfig: AppConfig,
    private val defaultMapViewModelModeDelegate: DefaultMapViewModelModeDelegate,
    private val routeSearchMapViewModelModeDelegate: RouteSearchMapViewModelModeDelegate,
) : ViewModel(),
    MapViewModel {

    // region Interface Properties

    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(
        ViewState(
            MainState(
                mapType =
                userPreferences.getMapSettingType(),
                isTrafficLayerEnabled = userPreferences.getMapSettingTraffic(),
                isColorBlindModeEnabled = userPreferences.getColorBlindModeEnabled(),
            ),
        ),
    )

    // endregion Interface Properties

    // region Private Properties

    private var adFreeSubscriptionWatcherJob: Job? = null

    /**
     * Job for the color-blind watcher. When it is null or no longer active,
     * startMapSettingsWatchers launches a new one.
     */
    private var isColorBlindModeEnabledWatcherJob: Job? = null

    /**
     * Becomes true once initialize() has launched its work, or once init has restored saved state.
     * It stops initialize() from running twice and keeps onMapIdle from reaching the delegate
     * before setup.
     */
    private var isInitialized = false

    /**
     * Decides whether a permission grant recenters the map. initialize copies it from the
     * starting-parameter result, and handleLocationPermissionRequestResult sets it back to true
     * after every result.
     */
    private var isMoveMapToDeviceLocationOnPermissionGranted =
        true

    // on first load, don't show consent manager while location permission dialog is displayed
    private var isConsentManagerPendingDisplay = true

    /**
     * Backed by SavedStateHandle LiveData, so it survives process death. It starts true, and the
     * first setBottomSheetState call sets it to false; nothing in this class sets it back to true.
     */
    private val isDefaultBottomSheetState: MutableLiveData<Boolean>

    /**
     * Set after the starting parameters are processed, or when state is restored. Until then
     * onMapIdle does not forward camera idles to the delegate.
     */
    private var isStartingParametersProcessed = false

    /**
     * Job for the traffic-layer watcher. It is cleared by stopMapSettingsWatchers so that the next
     * start relaunches it.
     */
    private var isTrafficEnabledWatcherJob: Job? = null

    /**
     * Job for the map-type watcher. It uses the same launch-once guard as the other watcher jobs.
     */
    private var mapTypeWatcherJob: Job? = null

    /**
     * The delegate that receives mode-specific calls. init chooses it, and only cancelRouteSearch
     * and handleRouteSearchResult replace it, after their pause/resume pair has finished.
     */
    private var mapViewModelModeDelegate: MapViewModelModeDelegate

    // endregion Private Properties

    // region Private Extensions

    private val SavedStateHandle.mapState: SavedMapState?
        get() = get<SavedMapState?>(SAVEDSTATE_MAP_STATE)

    // endregion Private Extensions

    // region Initializers

    init {
        // The property is a val with no initializer, so it must be assigned here. The LiveData
        // writes straight through to the saved-state bundle under its key.
        isDefaultBottomSheetState = savedStateHandle.getLiveData(
            key = SAVEDSTATE_DEFAULT_BOTTOM_SHEET_STATE,
            initialValue = true,
        )

        // Read once. Null means a fresh start rather than a restore.
        val savedMapState = savedStateHandle.mapState

        // if saved state is not null, and routeSearchState is not null then we are displaying route search, otherwise it is the default state
        mapViewModelModeDelegate =
            if (savedMapState != null && savedMapState.routeSearchState != null) {
                // Route search mode is used only when saved state exists and carries a
                // routeSearchState. For example, a restore with only a defaultState picks the
                // default delegate.
                routeSearchMapViewModelModeDelegate
            } else {
                defaultMapViewModelModeDelegate
            }

        // The delegate initialize calls run inside a coroutine. One Support object is built here
        // and shared by both delegates.
        viewModelScope.launch {
            val mapViewModelDelegateSupport = getMapViewModelDelegateSupport()

            // With no saved state, isInitialized stays false. That leaves the starting-parameter
            // and permission work to initialize().
            if (savedMapState == null) {
                // no saved state, initialize all delegates with their defaults
                defaultMapViewModelModeDelegate.initialize(mapViewModelDelegateSupport)
                routeSearchMapViewModelModeDelegate.initialize(mapViewModelDelegateSupport)
            } else {
                // MainState is built fresh rather than restored, so the quick-filter flags are
                // read back from the stored filter preferences.
                populateMainStateFromQuickFilters()

                // Started here because initialize() will be skipped. The job guard stops onResume
                // from adding a second collector.
                startAdFreeSubscriptionWatcher()

                // The third argument is false when no route search state was saved and true in the
                // branch below.
                if (savedMapState.routeSearchState == null) {
                    // DefaultMapViewModelModeDelegate is active
                    defaultMapViewModelModeDelegate.initialize(
                        mapViewModelDelegateSupport,
                        savedMapState.defaultState,
                        false,
                    )
                    // The route search delegate still gets its default initialization, so it is
                    // ready when handleRouteSearchResult resumes it.
                    routeSearchMapViewModelModeDelegate.initialize(mapViewModelDelegateSupport)
                } else {
                    // RouteSearchMapViewModelModeDelegate is active
                    defaultMapViewModelModeDelegate.initialize(
                        mapViewModelDelegateSupport,
                        savedMapState.defaultState,
                        true,
                    )
                    // Both delegates get their saved parts, so the default map can be restored
                    // when route search is later cancelled.
                    routeSearchMapViewModelModeDelegate.initialize(
                        mapViewModelDelegateSupport,
                        savedMapState.routeSearchState,
                    )
                }

                // Setting these flags makes initialize() a no-op and lets onMapIdle reach the
                // delegate. A restore needs no starting-parameter pass.
                isInitialized = true
                isStartingParametersProcessed = true
            }
        }
    }

    // endregion Initializers

    // region Private Functions

    private fun calculateAdPosition(
        items: List<ListItemVmo>,
        adPosition: Int,
    ) = min(items.size, adPosition)

    /**
     * Recenters only after checking location permission and settings. Each outcome other than a
     * grant becomes an event for the screen. The flow then continues in
     * handleLocationPermissionRequestResult or handleCheckLocationSettingsResult.
     */
    private fun centerMap() {
        viewModelScope.launch {
            when (val result = checkPermissionAndLocationSettingsUseCase.execute()) {
                is CheckPermissionAndLocationSettingsUseCase.Result.Granted -> {
                    // Permission and settings are both fine, so the camera moves with animation.
                    moveMapToDeviceLocation(animate = true)
                }

                is CheckPermissionAndLocationSettingsUseCase.Result.NotGranted -> {
                    // The answer comes back through handleLocationPermissionRequestResult. That
                    // method calls centerMap again when access is granted and the recenter flag is
                    // set.
                    viewState.addEvent(Event.RequestLocationPermissionEvent())
                }

                is CheckPermissionAndLocationSettingsUseCase.Result.CheckSettings -> {
                    // Carries the exception so the screen can ask the user to resolve the
                    // settings. The outcome arrives in handleCheckLocationSettingsResult.
                    viewState.addEvent(Event.CheckLocationSettingsEvent(result.exception))
                }

                is CheckPermissionAndLocationSettingsUseCase.Result.SettingsInadequate -> {
                    // The settings cannot be fixed, so only a long toast is shown and the camera
                    // stays where it is.
                    viewState.addEvent(
                        Event.ShowToastEvent(
                            com.quaderix.plugshare.mobile.framework.ui.R.string.location_settings_unrecoverable,
                            Toast.LENGTH_LONG,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Builds the callback object that delegates use to reach this view model. Every property is a
     * getter that forwards on each access, so delegates always read the current ad position,
     * subscription flag and saved state, not copies taken when the object was created.
     */
    private fun getMapViewModelDelegateSupport(): MapViewModelModeDelegate.Support =
        object : MapViewModelModeDelegate.Support {
            override fun addEvent(event: Event) = viewState.addEvent(event)

            // A null status, meaning nothing is known yet, is reported as not subscribed.
            override fun isUserSubscribedToAdFree(): Boolean =
                this@MapViewModelImpl.isUserSubscribedToAdFree ?: false

            override val locationListAdPosition: Int?
                get() = this@MapViewModelImpl.locationListAdPosition

            // Falls back to a new SavedMapState without storing it. Only updateSavedMapState
            // writes to the handle.
            override val savedMapState: SavedMapState
                get() = savedStateHandle.mapState ?: SavedMapState()

            override val viewModelScope: CoroutineScope
                get() = this@MapViewModelImpl.viewModelScope

            override fun calculateAdPosition(items: List<ListItemVmo>, adPosition: Int): Int =
                this@MapViewModelImpl.calculateAdPosition(items, adPosition)

            override fun createAdTargetingMap(): Map<String, String> =
                this@MapViewModelImpl.createAdTargetingMap()

            // The flag is passed through as the animate argument.
            override suspend fun moveMapToDeviceLocation(withCoordinates: Boolean) {
                this@MapViewModelImpl.moveMapToDeviceLocation(withCoordinates)
            }

            // Goes through the same atomic update as every other MainState change.
            override fun updateMainState(event: Event?, update: (MainState) -> MainState) {
                this@MapViewModelImpl.updateMainState(event, update)
            }

            override fun updateSavedMapState(update: (SavedMapState) -> SavedMapState) {
                this@MapViewModelImpl.updateSavedMapState(update)
            }
        }

    /**
     * Returns the last known device location, used to start a route search. It returns null when
     * location permission is missing, when no location is known, or when the lookup throws.
     */
    private suspend fun getUserLocation(): LatLng? {
        if (!permissionsHelper.hasLocationPermission()) {
            return null
        }

        return try {
            val location = locationDataSource.getLastLocation()

            location?.toLatLng()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // no location available
            null
        }
    }

    /**
     * True when the stored filter preferences differ from the app's defaults. The toggles call it
     * after saving, so it reflects the new value.
     */
    private fun isSearchQueryFiltered(): Boolean = !appConfig.filtersAreDefault(mapFilterPreferences)

    /**
     * Does not check permission itself. It moves to the last known location, or to
     * LocationDataSource.DEFAULT_MAP_LAT_LNG when none is available or the lookup throws, always
     * at zoom DEFAULT_ZOOM_LEVEL (13).
     */
    internal suspend fun moveMapToDeviceLocation(animate: Boolean) {
        val userLocation = try {
            locationDataSource.getLastLocation()?.let { LatLng(it.latitude, it.longitude) }
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in getUserLocation; any other failure falls back to
            // the default location.
            throw e
        } catch (e: Exception) {
            null
        }
        val destinationLocation = userLocation ?: LocationDataSource.DEFAULT_MAP_LAT_LNG

        val cameraPosition = CameraPosition.builder()
            .target(destinationLocation)
            .zoom(DEFAULT_ZOOM_LEVEL)
            .build()

        // The camera move is sent as an event for the screen to apply. It is not stored in
        // MainState.
        viewState.addEvent(
            Event.MoveMapToCameraPositionEvent(
                cameraPosition,
                animate,
            ),
        )
    }

    /**
     * Non-public locations need a signed-in user. With no user and isPublic false, the screen is
     * sent to sign-in with the LOCATION placement. Public locations open for anyone.
     */
    private fun openLocationDetails(code: Int, isPublic: Boolean) {
        if (userController.user == null && !isPublic) {
            viewState.addEvent(
                Event.StartSignInSignUpEvent(
                    RegisterPlacement.LOCATION,
                ),
            )
        } else {
            viewState.addEvent(Event.OpenLocationDetailsEvent(code))
        }
    }

    /**
     * Rebuilds every quick-filter flag from the stored filter preferences in one MainState update.
     * It is called on restore, on initialize and on a flagged resume.
     */
    private fun populateMainStateFromQuickFilters() {
        // Cleared first, so later resumes skip the refresh until something sets the flag again.
        sharedPreferences.edit().putBoolean("pref_map_needs_refresh", false).apply()
        val isQuickFilterAvailableSelected = mapFilterPreferences.getBoolean(
            "pref_key_available_now",
            false,
        )
        val isQuickFilterFreeChargingSelected = mapFilterPreferences.getBoolean(
            "pref_key_amenities_charging",
            false,
        )
        // Selected only when the stored minimum is exactly 2. For example, a stored 3 shows the
        // chip as off.
        val isQuickFilterTwoPlusChargersSelected =
            mapFilterPreferences.getInt(
                "pref_key_min_station_count",
                mapFilterDefaults.minStationCount,
            ) == 2
        // Null when no amenity set is stored, which makes both amenity chips false.
        val currentAmenityFilters =
            mapFilterPreferences.getStringSet("pref_key_amenities_list", null)
        // Lodging and dining match the "1" and "2" entries that onQuickFilterLodgingToggle and
        // onQuickFilterDiningToggle add and remove.
        val isQuickFilterLodgingSelected = currentAmenityFilters?.contains("1") == true
        val isQuickFilterDiningSelected = currentAmenityFilters?.contains("2") == true
        val isFastCharging =
            mapFilterPreferences.isMinPowerLevelFast

        // All flags change in a single update, so observers never see a mix of old and new values.
        updateMainState {
            it.copy(
                isSearchQueryFiltered = isSearchQueryFiltered(),
                isQuickFilterAvailableSelected = isQuickFilterAvailableSelected,
                isQuickFilterFreeChargingSelected = isQuickFilterFreeChargingSelected,
                isQuickFilterLodgingSelected = isQuickFilterLodgingSelected,
                isQuickFilterTwoPlusChargersSelected = isQuickFilterTwoPlusChargersSelected,
                isQuickFilterDiningSelected = isQuickFilterDiningSelected,
                isQuickFilterFastSelected = isFastCharging,
            )
        }
    }

    /**
     * Goes to whichever mode delegate is current at the time of the call.
     */
    private fun refreshMapLocations() {
        mapViewModelModeDelegate.refreshMapLocations()
    }

    /**
     * The isActive check keeps a single collector across calls from init, initialize and onResume.
     * After stopAdFreeSubscriptionWatcher clears the job, the next call launches a new one.
     */
    private fun startAdFreeSubscriptionWatcher() {
        if (adFreeSubscriptionWatcherJob?.isActive != true) {
            // The collector is given this view model and runs only when the token actually
            // changes.
            adFreeSubscriptionWatcherJob = viewModelScope.launch {
                // Each change of the status sets the top ad and the list ad's position (unless closed).
                billingPreferences.watchAdFreeSubscriptionPurchaseToken()
                    .distinctUntilChanged()
                    .collect(AdFreeSubscriptionCollector(this@MapViewModelImpl))
            }
        }
    }

    /**
     * Three independent watchers, each launched only if its job is missing or finished. onResume
     * after onPause restarts them, while repeated onResume calls do not stack collectors.
     */
    private fun startMapSettingsWatchers() {
        if (mapTypeWatcherJob?.isActive != true) {
            mapTypeWatcherJob = viewModelScope.launch {
                // stateIn runs in this job's own scope and starts at once with null as its first
                // value; the null is ignored below. Cancelling the job also stops the sharing.
                userPreferences.watchMapSettingType()
                    .stateIn(this, started = SharingStarted.Eagerly, initialValue = null)
                    .collect {
                        // Copies MainState only when the value differs. An equal value, such as
                        // the same map type re-read after a resume, leaves MainState untouched.
                        updateMainState { mainState ->
                            if (it != null && mainState.mapType != it) mainState.copy(mapType = it) else mainState
                        }
                    }
            }
        }

        if (isTrafficEnabledWatcherJob?.isActive != true) {
            isTrafficEnabledWatcherJob = viewModelScope.launch {
                userPreferences.watchShowSettingTraffic()
                    .stateIn(this, started = SharingStarted.Eagerly, initialValue = null)
                    .collect {
                        // Same pattern as the map-type watcher: null or an unchanged value keeps
                        // the current MainState.
                        updateMainState { mainState ->
                            if (it != null &&
                                mainState.isTrafficLayerEnabled !=
                                it
                            ) {
                                mainState.copy(isTrafficLayerEnabled = it)
                            } else {
                                mainState
                            }
                        }
                    }
            }
        }

        if (isColorBlindModeEnabledWatcherJob?.isActive != true) {
            isColorBlindModeEnabledWatcherJob = viewModelScope.launch {
                userPreferences.watchColorBlindModeEnabled()
                    .stateIn(this, started = SharingStarted.Eagerly, initialValue = null)
                    .collect {
                        // Same pattern again, for the color-blind mode flag.
                        updateMainState { mainState ->
                            if (it != null &&
                                mainState.isColorBlindModeEnabled !=
                                it
                            ) {
                                mainState.copy(isColorBlindModeEnabled = it)
                            } else {
                                mainState
                            }
                        }
                    }
            }
        }
    }

    /**
     * Clearing the job lets startAdFreeSubscriptionWatcher launch a fresh collector on the next
     * resume.
     */
    private fun stopAdFreeSubscriptionWatcher() {
        adFreeSubscriptionWatcherJob?.cancel()
        adFreeSubscriptionWatcherJob = null
    }

    /**
     * Called from onPause. Each job is cancelled and cleared so that startMapSettingsWatchers
     * recreates it.
     */
    private fun stopMapSettingsWatchers() {
        mapTypeWatcherJob?.cancel()
        mapTypeWatcherJob = null

        isTrafficEnabledWatcherJob?.cancel()
        isTrafficEnabledWatcherJob = null

        isColorBlindModeEnabledWatcherJob?.cancel()
        isColorBlindModeEnabledWatcherJob = null
    }

    /**
     * Every MainState change in this class passes through here. It runs inside
     * MutableStateFlow.update, so the change and the optional event are applied together as one
     * atomic step. Under contention the lambda may run more than once. If the lambda returns null,
     * MainState stays as it is and the event is still added.
     */
    internal fun updateMainState(event: Event? = null, update: (MainState) -> MainState?) {
        viewState.update { currentState ->
            var state = currentState
            val mainState = state.mainState

            if (mainState is MainState) {
                // A null result leaves the current state in place.
                update(mainState)?.let { state = state.update(it) }

                if (event != null) {
                    // The event is added to the same new state, so a concurrent update cannot drop
                    // it.
                    state = state.addEvent(viewState, event)
                }
            }

            state
        }
    }

    /**
     * Reads, changes and writes the saved entry. When nothing is stored yet, it starts from a new
     * SavedMapState. After the first call, a recreated view model therefore finds saved state in
     * init and restores instead of starting fresh.
     */
    private fun updateSavedMapState(update: (SavedMapState) -> SavedMapState) {
        val savedMapState = savedStateHandle.mapState ?: SavedMapState()

        savedStateHandle[SAVEDSTATE_MAP_STATE] = update(savedMapState)
    }

    // endregion Private Functions

    // region Interface Functions

    override fun bottomSheetDragged() {
        // Dragging the sheet only clears a selection. The sheet state itself changes through
        // setBottomSheetState.
        if (mapViewModelModeDelegate.isLocationSelected) {
            mapViewModelModeDelegate.deselectLocation()
        }
    }

    /**
     * The pause, the resume and the swap run in that order inside one coroutine. The route search
     * delegate is paused only if it is current, and calls keep going to it until the default
     * delegate has resumed.
     */
    override fun cancelRouteSearch() {
        viewModelScope.launch {
            (mapViewModelModeDelegate as? RouteSearchMapViewModelModeDelegate)?.pause()
            defaultMapViewModelModeDelegate.resume()
            mapViewModelModeDelegate = defaultMapViewModelModeDelegate
        }
    }

    override fun centerMapClicked() {
        // Tracked before any permission or settings check.
        Monitoring.track(MapRecenteredTrackedEvent.INSTANCE)

        // The sheet moves to state 4 right away, before the checks in centerMap finish.
        updateMainState { it.copy(bottomSheetState = 4) }

        centerMap()
    }

    override fun closeTopAd() {
        // Nothing in this class sets it back, so the top ad stays closed for the life of the view
        // model.
        isTopAdClosed = true

        updateMainState { it.copy(topAdTargetingMap = null) }
    }

    /**
     * Any result other than RESULT_OK, for example the user declining, leaves the camera where it
     * is.
     */
    override fun handleCheckLocationSettingsResult(resultCode: Int) {
        viewModelScope.launch {
            if (resultCode == Activity.RESULT_OK) {
                moveMapToDeviceLocation(animate = true)
            }
        }
    }

    // step four of moving map to device location
    override fun handleLocationPermissionRequestResult(permissions: Map<String, Boolean>) {
        // Either coarse or fine access counts as a grant. For example, {coarse=true, fine=false}
        // still recenters.
        val isLocationPermissionGranted =
            (permissions[ACCESS_COARSE_LOCATION] == true) ||
                (permissions[ACCESS_FINE_LOCATION] == true)

        if (isLocationPermissionGranted) {
            Monitoring.log("Location permission granted")

            // This flag is false only when initialize took false from the starting-parameter
            // result. centerMap rechecks the settings before moving the camera.
            if (isMoveMapToDeviceLocationOnPermissionGranted) {
                centerMap()
            }
        } else {
            // the user denied the permission
            Monitoring.log("Location permission denied")

            viewState.addEvent(
                Event.ShowToastEvent(
                    com.quaderix.plugshare.core.app.R.string.device_location_disabled_message,
                    Toast.LENGTH_LONG,
                ),
            )
        }

        // The consent screen follows the first permission answer, granted or denied, and only
        // once. After that isConsentManagerPendingDisplay stays false.
        if (isConsentManagerPendingDisplay) {
            // show location permission first, then consent
            viewState.addEvent(Event.ShowConsentManagementScreen())
            isConsentManagerPendingDisplay = false
        }

        // reset the flag back
        this.isMoveMapToDeviceLocationOnPermissionGranted = true
    }

    /**
     * Mirrors cancelRouteSearch. It pauses the default delegate if it is current, resumes route
     * search with the result, and then switches. A result that arrives while route search is
     * already current resumes it again without pausing anything.
     */
    override fun handleRouteSearchResult(routeSearchResult: RouteSearchResult) {
        viewModelScope.launch {
            (mapViewModelModeDelegate as? DefaultMapViewModelModeDelegate)?.pause()
            routeSearchMapViewModelModeDelegate.resume(routeSearchResult)
            mapViewModelModeDelegate = routeSearchMapViewModelModeDelegate
        }
    }

    /**
     * Ignored in route search mode, because only the default delegate handles search results.
     */
    override fun handleSearchResult(searchResult: SearchResult) {
        (mapViewModelModeDelegate as? DefaultMapViewModelModeDelegate)?.handleSearchResult(
            searchResult,
        )
    }

    /**
     * Runs once per view model. isInitialized is set right after the launch rather than inside the
     * coroutine, so a second call made before the coroutine finishes is still rejected. After a
     * restore, init has set the flag, so this does nothing.
     */
    override fun initialize(startingParameters: MapStartingParameters,) {
        if (!isInitialized) {
            viewModelScope.launch {
                populateMainStateFromQuickFilters()
                startAdFreeSubscriptionWatcher()

                // The cast relies on init having chosen the default delegate, which it does
                // whenever no route search state was saved.
                val result = (mapViewModelModeDelegate as DefaultMapViewModelModeDelegate)
                    .processStartingParameters(startingParameters) // step one of moving map to device location

                // From here on, onMapIdle can reach the delegate, as long as the sheet state is
                // not 3.
                isStartingParametersProcessed = true

                // Because the asked flag is saved before the dialog event, the permission dialog
                // is triggered from here only while that stored preference is unset.
                if (userPreferences.getLocationPermissionAsked()) {
                    // If the user has already been asked for location permission, trigger consent manager if needed.
                    viewState.addEvent(Event.ShowConsentManagementScreen())
                    isConsentManagerPendingDisplay = false // reset flag
                } else {
                    // If the user has not been prompted for location permission, show location permission dialog.
                    // The results of this dialog will trigger the consent manager if needed.
                    userPreferences.saveLocationPermissionAsked(true)

                    // Applied only when the dialog is about to be shown. It decides whether a
                    // later grant recenters the map.
                    isMoveMapToDeviceLocationOnPermissionGranted =
                        result.isMoveMapToDeviceLocationOnPermissionGranted

                    // The answer returns through handleLocationPermissionRequestResult, which then
                    // shows the consent screen.
                    viewState.addEvent(
                        Event.RequestLocationPermissionEvent(), // step two of moving map to device location
                    )
                }
            }

            isInitialized = true
        }
    }

    /**
     * Clearing the position makes updateLocationListAdvertisement take its removal branch when an
     * ad is in the list.
     */
    override fun locationListAdLoadFailed() {
        isLocationListAdLoadFailed = true

        locationListAdPosition = null

        updateLocationListAdvertisement()
    }

    /**
     * Same removal path as a failed load, with the closed flag set instead.
     */
    override fun locationListCloseAd() {
        isLocationListAdClosed = true

        locationListAdPosition = null

        updateLocationListAdvertisement()
    }

    /**
     * The sponsored tap is tracked only when tracking info exists. Opening details follows the
     * same sign-in rule as the selected-location card.
     */
    override fun locationListItemClicked(location: ListItemVmo.Location) {
        Monitoring.track(
            MapLocationTapped(MapLocationTapped.Source.List),
        )

        location.sponsorTrackingInfo?.let { sponsorTrackingInfo ->
            Monitoring.track(SponsoredMapListItemTapped(sponsorTrackingInfo))
        }

        openLocationDetails(location.id, location.isPublic)
    }

    /**
     * Unlike mapDragged, a tap with nothing selected leaves the sheet state alone.
     */
    override fun mapClicked() {
        if (mapViewModelModeDelegate.isLocationSelected) {
            mapViewModelModeDelegate.deselectLocation()
        }

        // don't collapse bottom sheet
    }

    /**
     * A drag either clears a selection or, with nothing selected, moves the sheet to state 4 in
     * both saved and live state. Unlike setBottomSheetState, it does not mark the sheet as
     * non-default.
     */
    override fun mapDragged() {
        if (mapViewModelModeDelegate.isLocationSelected) {
            mapViewModelModeDelegate.deselectLocation()
        } else {
            updateSavedMapState { it.updateBottomSheetState(4) }
            updateMainState { it.copy(bottomSheetState = 4) }
        }
    }

    /**
     * The delegate handles the selection first. Tracking follows only for location markers that
     * have both a sponsor icon URL and tracking info.
     */
    override fun mapMarkerClicked(mapMarker: MapMarkerVmo) {
        mapViewModelModeDelegate.mapMarkerClicked(mapMarker)

        val location = mapMarker as? MapMarkerVmo.PlugShareLocation

        // Sponsorships
        if (location != null &&
            location.locationSponsorIconUrl != null
        ) {
            // sponsor pin clicked, track tap - using sponsorTrackingInfo, which should be *available* but the check prevents a possible npe
            location.sponsorTrackingInfo?.let { sponsorTrackingInfo ->
                Monitoring.track(SponsoredMapPinTappedEvent(sponsorTrackingInfo))
            }
        }
    }

    /**
     * Reads the live MainState at the moment of the press, and each press handles only the first
     * matching case.
     */
    override fun onBackPressed() {
        /* order of precedence:
            1. deselect the selected location
            2. exit route search - but only if a route summary exists
            3. reset bottom sheet state - but only if not default bottom sheet state
            4. allow DefaultOnBackPressed event to propagate
         */
        if (viewState.value.mainState.selectedLocation != null) {
            mapViewModelModeDelegate.deselectLocation()
        } else if (viewState.value.mainState.routeSummary != null) {
            // A route summary means route search is showing. Cancelling pauses it and switches
            // back to the default delegate asynchronously.
            cancelRouteSearch()
        } else if (isDefaultBottomSheetState.value == false &&
            viewState.value.mainState.bottomSheetState !=
            4
        ) {
            // This also marks the sheet as non-default with state 4, so the next back press falls
            // through to DefaultOnBackPressed.
            setBottomSheetState(4)
        } else {
            viewState.addEvent(Event.DefaultOnBackPressed())
        }
    }

    /**
     * Camera idles are dropped before setup is complete and while the sheet state is 3. For
     * example, a restored view model in state 3 forwards nothing until the sheet changes.
     */
    override fun onMapIdle(
        cameraPosition: CameraPosition,
        bounds: LatLngBounds,
    ) {
        if (isInitialized &&
            isStartingParametersProcessed &&
            3 !=
            viewState.value.mainState.bottomSheetState
        ) {
            mapViewModelModeDelegate.onMapIdle(cameraPosition, bounds)
        }
    }

    /**
     * Stops all watchers while paused. onResume restarts them, and the new stateIn flows deliver
     * the current preference values.
     */
    override fun onPause() {
        stopAdFreeSubscriptionWatcher()
        stopMapSettingsWatchers()
    }

    /**
     * Signed-out users are sent to sign-in with the ADD_LOCATION placement. The tap is tracked in
     * both cases.
     */
    override fun onQuickFilterAddPublicLocation() {
        if (userController.user == null) {
            viewState.addEvent(
                Event.StartSignInSignUpEvent(
                    RegisterPlacement.ADD_LOCATION,
                ),
            )
        } else {
            viewState.addEvent(Event.ShowAddLocation())
        }

        Monitoring.track(
            AmplitudeOnlyEvent(QuickFiltersAddLocationTapped()),
        )
    }

    /**
     * Every toggle follows the same order: flip the value from the current MainState, save it,
     * recompute isSearchQueryFiltered, refresh locations, then track. Saving must come before the
     * state update because isSearchQueryFiltered reads the stored preferences.
     */
    override fun onQuickFilterAvailableNowToggle() {
        val isQuickFilterAvailableSelected =
            !viewState.value.mainState.isQuickFilterAvailableSelected

        mapFilterPreferences.saveQuickFilterAvailableNow(isQuickFilterAvailableSelected)

        updateMainState {
            it.copy(
                isSearchQueryFiltered = isSearchQueryFiltered(),
                isQuickFilterAvailableSelected = isQuickFilterAvailableSelected,
            )
        }

        // Reloads locations through the current delegate once the filter is stored.
        refreshMapLocations()

        Monitoring.track(
            AmplitudeOnlyEvent(QuickFiltersAvailableTapped()),
        )
    }

    /**
     * Dining is stored as "2" inside the amenity set it shares with lodging, so only that entry
     * changes. For example, {"1"} becomes {"1","2"} when dining is turned on and goes back to
     * {"1"} when it is turned off.
     */
    override fun onQuickFilterDiningToggle() {
        val isQuickFilterDiningSelected =
            !viewState.value.mainState.isQuickFilterDiningSelected

        val currentAmenityFilters = mapFilterPreferences.getStringSet("pref_key_amenities_list", null)
        // Copied into a new HashSet, so the set returned by the preferences is not changed in
        // place. A missing set starts empty.
        val newAmenityFilters = currentAmenityFilters?.toHashSet() ?: hashSetOf()

        if (isQuickFilterDiningSelected) {
            newAmenityFilters.add("2")
        } else {
            newAmenityFilters.remove("2")
        }

        mapFilterPreferences.saveQuickFilterAmenities(newAmenityFilters)

        updateMainState {
            it.copy(
                isSearchQueryFiltered = isSearchQueryFiltered(),
                isQuickFilterDiningSelected = isQuickFilterDiningSelected,
            )
        }

        refreshMapLocations()

        Monitoring.track(
            AmplitudeOnlyEvent(QuickFiltersDiningTapped()),
        )
    }

    /**
     * Same toggle sequence as onQuickFilterAvailableNowToggle, using the fast-charging flag.
     */
    override fun onQuickFilterFastToggle() {
        val isQuickFilterFastSelected =
            !viewState.value.mainState.isQuickFilterFastSelected

        mapFilterPreferences.saveQuickFilterFastCharging(isQuickFilterFastSelected)

        updateMainState {
            it.copy(
                isSearchQueryFiltered = isSearchQueryFiltered(),
                isQuickFilterFastSelected = isQuickFilterFastSelected,
            )
        }

        refreshMapLocations()

        Monitoring.track(
            AmplitudeOnlyEvent(QuickFiltersFastTapped()),
        )
    }

    /**
     * Same toggle sequence, using the free-charging flag.
     */
    override fun onQuickFilterFreeChargingToggle() {
        val isQuickFilterFreeChargingSelected =
            !viewState.value.mainState.isQuickFilterFreeChargingSelected

        mapFilterPreferences.saveQuickFilterFreeCharging(isQuickFilterFreeChargingSelected)

        updateMainState {
            it.copy(
                isSearchQueryFiltered = isSearchQueryFiltered(),
                isQuickFilterFreeChargingSelected = isQuickFilterFreeChargingSelected,
            )
        }

        refreshMapLocations()

        Monitoring.track(
            AmplitudeOnlyEvent(QuickFiltersFreeTapped()),
        )
    }

    /**
     * Lodging is stored as "1" in the shared amenity set. For example, {"2"} becomes {"1","2"}
     * when lodging is turned on.
     */
    override fun onQuickFilterLodgingToggle() {
        val isQuickFilterLodgingSelected =
            !viewState.value.mainState.isQuickFilterLodgingSelected

        val currentAmenityFilters = mapFilterPreferences.getStringSet("pref_key_amenities_list", null)
        val newAmenityFilters = currentAmenityFilters?.toHashSet() ?: hashSetOf()

        if (isQuickFilterLodgingSelected) {
            newAmenityFilters.add("1")
        } else {
            newAmenityFilters.remove("1")
        }

        mapFilterPreferences.saveQuickFilterAmenities(newAmenityFilters)

        updateMainState {
            it.copy(
                isSearchQueryFiltered = isSearchQueryFiltered(),
                isQuickFilterLodgingSelected = isQuickFilterLodgingSelected,
            )
        }

        refreshMapLocations()

        Monitoring.track(
            AmplitudeOnlyEvent(QuickFiltersLodgingTapped()),
        )
    }

    /**
     * Turning the filter on stores a minimum of 2. Turning it off stores
     * mapFilterDefaults.minStationCount, not any earlier custom value; for example, a previous 3
     * is not brought back.
     */
    override fun onQuickFilterTwoPlusChargersToggle() {
        val isQuickFilterTwoPlusChargersSelected =
            !viewState.value.mainState.isQuickFilterTwoPlusChargersSelected

        val minStationCount = if (isQuickFilterTwoPlusChargersSelected) {
            2
        } else {
            mapFilterDefaults.minStationCount
        }

        mapFilterPreferences.saveQuickFilterMinStationCount(
            minStationCount,
        )

        updateMainState {
            it.copy(
                isSearchQueryFiltered = isSearchQueryFiltered(),
                isQuickFilterTwoPlusChargersSelected = isQuickFilterTwoPlusChargersSelected,
            )
        }

        refreshMapLocations()

        Monitoring.track(
            AmplitudeOnlyEvent(QuickFiltersTwoPlusTapped()),
        )
    }

    /**
     * Locations refresh only when pref_map_needs_refresh was set elsewhere.
     * populateMainStateFromQuickFilters clears the flag, so later resumes skip the reload.
     */
    override fun onResume() {
        Monitoring.track(MapScreenViewEvent.INSTANCE)

        startAdFreeSubscriptionWatcher()
        startMapSettingsWatchers()

        if (sharedPreferences.getBoolean("pref_map_needs_refresh", false)) {
            populateMainStateFromQuickFilters()
            refreshMapLocations()
        }
    }

    /**
     * The region is whatever the current delegate reports for its mode.
     */
    override fun openFilters() {
        Monitoring.track(FiltersTapped.INSTANCE)

        viewState.addEvent(Event.OpenFiltersEvent(mapViewModelModeDelegate.getFiltersMapRegion()))
    }

    /**
     * Any selection is cleared first, even when the user is then sent to sign-in.
     */
    override fun routeSearchClicked() {
        Monitoring.track(RouteSearchTapped.INSTANCE)

        mapViewModelModeDelegate.deselectLocation()

        if (userController.user == null) {
            viewState.addEvent(
                Event.StartSignInSignUpEvent(
                    RegisterPlacement.TRIPS,
                ),
            )
        } else {
            if (mapViewModelModeDelegate is RouteSearchMapViewModelModeDelegate) {
                // If we are already in route search mode, then just start the route search screen again with
                // all the values prefilled.
                (mapViewModelModeDelegate as RouteSearchMapViewModelModeDelegate).editSearchParameters()
            } else {
                // A null location, for example with no permission or no known fix, is still passed
                // on in the event.
                viewModelScope.launch {
                    // Otherwise, get the user's current location to start route search.
                    val userLocation = getUserLocation()
                    viewState.addEvent(Event.OpenStartRouteSearchEvent(userLocation))
                }
            }
        }
    }

    /**
     * Does nothing in route search mode.
     */
    override fun search() {
        (mapViewModelModeDelegate as? DefaultMapViewModelModeDelegate)?.search()
    }

    /**
     * The tap is tracked even when nothing is selected. Details open only when a selection exists.
     */
    override fun selectedLocationClicked() {
        Monitoring.track(
            MapLocationTapped(MapLocationTapped.Source.Map),
        )

        viewState.value.mainState.selectedLocation?.let { selectedLocation ->
            openLocationDetails(selectedLocation.id, selectedLocation.isPublic)

            // sponsor map card clicked, track tap - using sponsorTrackingInfo, which should be *available* but the check prevents a possible npe
            selectedLocation.sponsorTrackingInfo?.let { sponsorTrackingInfo ->
                Monitoring.track(SponsoredMapCardTappedEvent(sponsorTrackingInfo))
            }
        }
    }

    /**
     * Clearing goes through the current delegate, just as on map taps and back presses.
     */
    override fun selectedLocationCloseClicked() {
        mapViewModelModeDelegate.deselectLocation()
    }

    /**
     * An explicit sheet change marks the sheet as non-default in saved state, which turns on the
     * back-press reset rule. Both the saved state and the live state get the new value.
     */
    override fun setBottomSheetState(bottomSheetState: Int) {
        isDefaultBottomSheetState.value = false

        updateSavedMapState { it.updateBottomSheetState(bottomSheetState) }

        updateMainState { it.copy(bottomSheetState = bottomSheetState) }
    }

    /**
     * Only tracks the tap and asks the screen to open the settings.
     */
    override fun showMapSettings() {
        Monitoring.track(
            AmplitudeOnlyEvent(MapSettingTapped()),
        )

        viewState.addEvent(Event.ShowSettings())
    }
    // endregion Interface Functions

    companion object {
        /**
         * Zoom used by moveMapToDeviceLocation, whether or not a device location was found.
         */
        const val DEFAULT_ZOOM_LEVEL = 13f
        /**
         * These keys name the SavedStateHandle entries for the default-sheet flag and the
         * SavedMapState.
         */
        @VisibleForTesting
        internal const val SAVEDSTATE_DEFAULT_BOTTOM_SHEET_STATE = "isDefaultBottomSheetState"
        @VisibleForTesting
        internal const val SAVEDSTATE_MAP_STATE = "mapState"
    }

    /**
     * Set when the user closes the list ad. Nothing in this class resets it.
     */
    internal var isLocationListAdClosed = false

    /**
     * Set when the list ad fails to load. Nothing in this class resets it.
     */
    internal var isLocationListAdLoadFailed = false

    /**
     * Set by closeTopAd.
     */
    internal var isTopAdClosed = false

    /**
     * Null until a subscription status is known. The Support object reports null as false.
     */
    internal var isUserSubscribedToAdFree: Boolean? = null

    // position of the ad in the location list, null when no ad is shown
    internal var locationListAdPosition: Int? = null

    /**
     * Builds the targeting map from the cached last location (no fresh lookup), the user's last
     * vehicle when signed in, and the device language. A missing location passes null latitude,
     * longitude and time.
     */
    internal fun createAdTargetingMap(): Map<String, String> {
        val vehicle = userController.user?.let { user ->
            VehiclesHelper.getLastVehicle(user, sharedPreferences)
        }

        val location = locationDataSource.lastLocationCached

        return AdUtils.createTargetingMap(
            location?.latitude,
            location?.longitude,
            location?.time,
            vehicle,
            Locale.getDefault().language,
        )
    }

    /**
     * Inserts or removes the list ad so the list matches locationListAdPosition. A non-null
     * adTargetingMap marks that an ad is already in the list.
     */
    internal fun updateLocationListAdvertisement() {
        updateMainState { mainState ->
            val currentLocationListAdPosition = locationListAdPosition

            val newLocationListState = when {
                // An empty list is left unchanged, so an ad is never inserted into an empty list.
                mainState.locationListState.items.isEmpty() -> null

                // The position was cleared but an ad is still present, so every Advertisement item
                // is filtered out and the marker is cleared.
                currentLocationListAdPosition == null &&
                    mainState.locationListState.adTargetingMap != null -> {
                    // ad position cleared, remove ad from list
                    mainState.locationListState.copy(
                        items = mainState.locationListState.items.filterNot {
                            it is ListItemVmo.Advertisement
                        },
                        adTargetingMap = null,
                    )
                }

                // Inserts at the clamped position. For example, with 4 items a position of 6
                // becomes index 4 and appends the ad, while a position of 2 places it before the
                // third item.
                currentLocationListAdPosition != null &&
                    mainState.locationListState.adTargetingMap == null -> {
                    // insert ad at its position
                    mainState.locationListState.copy(
                        items = mainState.locationListState.items.toMutableList().apply {
                            add(
                                calculateAdPosition(
                                    mainState.locationListState.items,
                                    currentLocationListAdPosition,
                                ),
                                ListItemVmo.Advertisement,
                            )
                        }.toList(),
                        adTargetingMap = createAdTargetingMap(),
                    )
                }

                else -> {
                    // do nothing
                    null
                }
            }

            // When no new list state was built, MainState is returned unchanged.
            newLocationListState?.let { mainState.copy(locationListState = it) } ?: mainState
        }
    }
}
