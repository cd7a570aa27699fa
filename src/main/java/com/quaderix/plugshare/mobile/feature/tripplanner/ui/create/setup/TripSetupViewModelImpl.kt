/*
 * Backs the trip setup screen by keeping origin and destination in SavedStateHandle, deriving the
 * range slider's bounds from the active vehicle, and publishing a MainState plus one-off events
 * through a single MutableStateFlow. Each user action changes the saved selections or the range,
 * then rebuilds the affected fields through updateLocationState or updateMainState. Finding routes
 * first checks location access when current location is involved, then turns each location into a
 * coordinate, with concurrent callers sharing one in-flight lookup through recentLocationLookup.
 * The init block must run resetRange before restoreSelectedRange so that a restored value is
 * clamped against the vehicle's maximum.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup

import android.content.SharedPreferences
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.CheckPermissionAndLocationSettingsUseCase
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.model.UserVehicle
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation
import com.quaderix.plugshare.mobile.framework.ui.R as FrameworkR
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import com.quaderix.plugshare.mobile.framework.ui.snackbar.SnackBarAction
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.parcelize.Parcelize

/**
 * ViewModel implementation for the Trip Planner setup screen.
 *
 * Manages trip origin/destination selection and vehicle range configuration. Uses [SavedStateHandle]
 * to persist selections across configuration changes and process death.
 *
 * @property savedStateHandle Handle for state persistence.
 * @property userController Controller for user and vehicle data.
 * @property sharedPreferences Preferences for retrieving the last selected vehicle.
 * @property stringProvider Provider for localized strings.
 * @property unitsHelper Helper for formatting measurements based on user preferences.
 * @property checkPermissionAndLocationSettingsUseCase Use case for verifying location requirements.
 */
internal class TripSetupViewModelImpl(
    private val savedStateHandle: SavedStateHandle,
    private val userController: CognitoUserController,
    private val sharedPreferences: SharedPreferences,
    private val stringProvider: StringProvider,
    private val unitsHelper: UnitsHelper,
    private val locationDataSource: LocationDataSource,
    private val checkPermissionAndLocationSettingsUseCase: CheckPermissionAndLocationSettingsUseCase,
) : TripSetupViewModel, ViewModel() {

    /**
     * Assigned in init only after the range fields are settled, because createMainState reads
     * selectedRangeMeters and maxRangeMeters.
     */
    override val viewState: MutableStateFlow<ViewState<MainState, Event>>

    /**
     * Every read and write goes straight to savedStateHandle with no cached copy, so the selection
     * survives recreation and process death.
     */
    private var origin: TripLocation?
        get() = savedStateHandle[KEY_ORIGIN]
        set(value) = savedStateHandle.set(KEY_ORIGIN, value)

    private var destination: TripLocation?
        get() = savedStateHandle[KEY_DESTINATION]
        set(value) = savedStateHandle.set(KEY_DESTINATION, value)

    /**
     * Read once at construction and replaced only by refreshVehicle; the same holds for
     * useMetricUnits on the next line.
     */
    private var activeVehicle: UserVehicle? = loadActiveVehicle()
    private var useMetricUnits: Boolean = unitsHelper.useMetricDistanceUnits()

    @VisibleForTesting
    internal var currentTimeMillis: () -> Long = { System.currentTimeMillis() }
    /**
     * Upper bound of the slider; it keeps the default value until resetRange finds a usable
     * vehicle range.
     */
    private var maxRangeMeters: Float = DEFAULT_MAX_RANGE_METERS
    private var selectedRangeMeters: Float = DEFAULT_RANGE_METERS
    /**
     * Holds the latest location lookup so that a caller arriving while it is still active awaits
     * it instead of starting a second request.
     */
    private var recentLocationLookup: Deferred<GeoJsonCoordinate?>? = null

    init {
        resetRange()
        restoreSelectedRange()
        viewState = MutableStateFlow(ViewState(createMainState()))
    }

    /**
     * Signed-out users go to sign-in, signed-in users whose vehicle list is null or empty go to
     * the picker, and everyone else goes to the vehicle list.
     */
    override fun onChangeVehicleClicked() {
        val user = userController.user
        val event = when {
            user == null -> Event.NavigateToSignInEvent()
            user.vehicles.isNullOrEmpty() -> Event.NavigateToVehiclePickerEvent()
            else -> Event.NavigateToVehicleListEvent()
        }
        viewState.addEvent(event)
    }

    /**
     * At most one side may be the current location, so choosing it as destination clears an origin
     * that was also the current location.
     */
    override fun onDestinationSelected(location: TripLocation) {
        destination = location
        if (location is TripLocation.CurrentLocation && origin is TripLocation.CurrentLocation) {
            origin = null
        }
        updateLocationState()
    }

    override fun onOriginSelected(location: TripLocation) {
        origin = location
        if (location is TripLocation.CurrentLocation && destination is TripLocation.CurrentLocation) {
            destination = null
        }
        updateLocationState()
    }

    /**
     * The guard returns before isBusy is set, and every path inside the coroutine clears isBusy
     * again, so the spinner cannot stay on.
     */
    override fun onFindRoutesClicked() {
        if (!viewState.value.mainState.isFindRoutesButtonEnabled) return
        val currentOrigin = origin ?: return
        val currentDestination = destination ?: return

        updateMainState { it.copy(isBusy = true) }
        viewModelScope.launch {
            // Trips made only of addresses skip the permission and settings check entirely.
            if (currentOrigin is TripLocation.CurrentLocation || currentDestination is TripLocation.CurrentLocation) {
                val locationAccessEvent = checkLocationAccess()
                if (locationAccessEvent != null) {
                    updateMainState(locationAccessEvent) { it.copy(isBusy = false) }
                    return@launch
                }
            }
            val originCoordinate = toCoordinate(currentOrigin)
            val destinationCoordinate = toCoordinate(currentDestination)
            // For example, two points 5,000 m apart fall below the 8,000 m minimum and produce the
            // too-close snackbar rather than navigation.
            val event = when {
                originCoordinate == null || destinationCoordinate == null ->
                    createMessageSnackBar(R.string.error_current_location_not_found)
                originCoordinate.isTooCloseForTrip(destinationCoordinate) ->
                    createMessageSnackBar(R.string.error_origin_destination_too_close)
                else -> Event.NavigateToTripRoutesEvent(
                    originCoordinate,
                    destinationCoordinate,
                    selectedRangeMeters,
                )
            }
            updateMainState(event) { it.copy(isBusy = false) }
        }
    }

    /**
     * When permission is granted, the whole find-routes flow runs again, so location settings are
     * still checked before any lookup.
     */
    override fun onFindRoutesPermissionResult(granted: Boolean) {
        if (granted) {
            onFindRoutesClicked()
        } else {
            viewState.addEvent(
                createSettingsSnackBar(
                    R.string.error_location_permission_required,
                    Event.OpenAppSettingsEvent(),
                )
            )
        }
    }

    /**
     * The flag is set on the first grant even if no prefill happens, so later grants never
     * overwrite an origin the user cleared or chose. The cache warm-up runs on every grant.
     */
    override fun onLocationPermissionGranted() {
        if (savedStateHandle.get<Boolean>(KEY_ORIGIN_PREFILLED) != true) {
            savedStateHandle[KEY_ORIGIN_PREFILLED] = true
            if (origin == null && destination !is TripLocation.CurrentLocation) {
                origin = TripLocation.CurrentLocation
                updateLocationState()
            }
        }
        warmUpLocationCache()
    }

    override fun onLocationSettingsResult(granted: Boolean) {
        if (granted) {
            onFindRoutesClicked()
        }
    }

    /**
     * Values are clamped before saving, so 10,000 m becomes 16,093.439 m. Saving the vehicle id
     * lets restoreSelectedRange drop this value after a vehicle switch.
     */
    override fun onRangeChanged(rangeMeters: Float) {
        selectedRangeMeters = rangeMeters.coerceIn(MIN_RANGE_METERS, maxRangeMeters)
        savedStateHandle[KEY_SELECTED_RANGE] = SavedRange(selectedRangeMeters, activeVehicle?.id)
        updateMainState {
            it.copy(
                selectedRange = formatSelectedRange(),
                rangeFraction = calculateRangeFraction(),
                sliderValue = selectedRangeMeters,
            )
        }
    }

    /**
     * Swapping keeps the one-current-location rule, because neither value changes kind.
     */
    override fun onSwapLocations() {
        val tempDestination = destination
        destination = origin
        origin = tempDestination
        updateLocationState()
    }

    /**
     * A change is detected by id only, so switching between two null-id states counts as
     * unchanged. The full state is rebuilt but isBusy is carried over so a running find-routes
     * request keeps its spinner.
     */
    override fun refreshVehicle() {
        val newVehicle = loadActiveVehicle()
        val vehicleChanged = newVehicle?.id != activeVehicle?.id
        activeVehicle = newVehicle
        if (vehicleChanged) {
            resetRange()
            savedStateHandle.remove<SavedRange>(KEY_SELECTED_RANGE)
        }
        useMetricUnits = unitsHelper.useMetricDistanceUnits()
        updateMainState { createMainState().copy(isBusy = it.isBusy) }
    }

    /**
     * Addresses use their stored coordinates; the current location goes through the shared lookup
     * and may yield null.
     */
    private suspend fun toCoordinate(location: TripLocation): GeoJsonCoordinate? = when (location) {
        is TripLocation.Address -> GeoJsonCoordinate(location.latitude, location.longitude)
        TripLocation.CurrentLocation -> getRecentLocation()
    }

    /**
     * Returns null only when access is granted; every other result becomes the event that the
     * caller emits in place of continuing.
     */
    private suspend fun checkLocationAccess(): Event? {
        return when (val result = checkPermissionAndLocationSettingsUseCase.execute()) {
            is CheckPermissionAndLocationSettingsUseCase.Result.Granted -> null
            is CheckPermissionAndLocationSettingsUseCase.Result.NotGranted -> {
                Event.RequestLocationPermissionEvent()
            }
            is CheckPermissionAndLocationSettingsUseCase.Result.CheckSettings -> {
                Event.ShowLocationSettingsEvent(result.exception)
            }
            is CheckPermissionAndLocationSettingsUseCase.Result.SettingsInadequate -> {
                createSettingsSnackBar(
                    R.string.error_location_services_off,
                    Event.OpenLocationSourceSettingsEvent(),
                )
            }
        }
    }

    /**
     * For example, with no vehicle, 128,747.516 / 643,737.6 gives 0.2; with a usable vehicle
     * range, the initial fraction is 0.8.
     */
    private fun calculateRangeFraction(): Float = selectedRangeMeters / maxRangeMeters

    /**
     * A vehicle with no display name shows an empty name, while having no vehicle shows the "no
     * vehicle selected" text and an empty range line.
     */
    private fun createMainState(): MainState {
        return MainState(
            originLabel = origin?.formatLabel(),
            destinationLabel = destination?.formatLabel(),
            isOriginCurrentLocation = origin is TripLocation.CurrentLocation,
            isDestinationCurrentLocation = destination is TripLocation.CurrentLocation,
            destinationError = createDestinationError(),
            vehicleName = activeVehicle?.let { it.displayName ?: "" }
                ?: stringProvider.getString(R.string.label_no_vehicle_selected),
            vehicleRange = activeVehicle?.let {
                stringProvider.getString(R.string.format_full_charge_range, formatDistance(it.range.toFloat()))
            } ?: "",
            rangeTitle = stringProvider.getString(
                if (useMetricUnits) R.string.title_vehicle_range_km else R.string.title_vehicle_range_mi
            ),
            selectedRange = formatSelectedRange(),
            rangeFraction = calculateRangeFraction(),
            sliderValue = selectedRangeMeters,
            sliderRange = MIN_RANGE_METERS..maxRangeMeters,
        )
    }

    /**
     * Only two addresses can be checked here, because the current location has no coordinate until
     * find routes looks it up.
     */
    private fun createDestinationError(): String? {
        val currentOrigin = origin as? TripLocation.Address ?: return null
        val currentDestination = destination as? TripLocation.Address ?: return null
        val originCoordinate = GeoJsonCoordinate(currentOrigin.latitude, currentOrigin.longitude)
        val destinationCoordinate = GeoJsonCoordinate(currentDestination.latitude, currentDestination.longitude)
        return if (originCoordinate.isTooCloseForTrip(destinationCoordinate)) {
            stringProvider.getString(R.string.error_origin_destination_too_close)
        } else {
            null
        }
    }

    private fun createMessageSnackBar(@StringRes messageRes: Int) = Event.ShowSnackBarEvent(
        config = ShowSnackBarEventConfig(
            message = stringProvider.getString(messageRes),
        ),
    )

    /**
     * The action emits the given event only when the user taps the snackbar button, not when the
     * snackbar is shown.
     */
    private fun createSettingsSnackBar(@StringRes messageRes: Int, event: Event) = Event.ShowSnackBarEvent(
        config = ShowSnackBarEventConfig(
            message = stringProvider.getString(messageRes),
            action = SnackBarAction(
                label = stringProvider.getString(R.string.snackbar_action_settings),
                onClick = { viewState.addEvent(event) },
            ),
        ),
    )

    /**
     * Rounds to a whole kilometre or mile before formatting. For example, 128,747.516 m divided by
     * 1,609.344 gives 80, which is formatted from 128,747.52 m; in metric, 128.75 rounds to 129,
     * which is formatted from 129,000 m.
     */
    private fun formatDistance(meters: Float): String {
        val unitSize = if (useMetricUnits) 1_000f else 1_609.344f
        val roundedValue = (meters / unitSize).roundToInt() * unitSize
        return unitsHelper.getDistanceString(roundedValue, useMetricUnits)
    }

    private fun TripLocation.formatLabel(): String = when (this) {
        is TripLocation.Address -> label
        TripLocation.CurrentLocation -> stringProvider.getString(FrameworkR.string.current_location)
    }

    private fun formatSelectedRange(): String =
        stringProvider.getString(R.string.format_selected_range, formatDistance(selectedRangeMeters))

    /**
     * A finished lookup is never reused; after completion, the next call starts a new one. The
     * async runs in viewModelScope, so cancelling one awaiting caller does not stop it for others.
     * A fresh cached fix wins; otherwise a current fix is requested with a 10 s limit.
     */
    private suspend fun getRecentLocation(): GeoJsonCoordinate? {
        val activeRecentLocationLookup = recentLocationLookup
        if (activeRecentLocationLookup?.isActive == true) {
            return activeRecentLocationLookup.await()
        }

        val lookup = viewModelScope.async {
            val cachedLocation = lookUpLocation { locationDataSource.getLastLocation() }
            if (cachedLocation != null && !cachedLocation.isLocationStale()) {
                return@async cachedLocation
            }
            lookUpLocation {
                withTimeout(CURRENT_LOCATION_TIMEOUT_MILLIS) { locationDataSource.getCurrentLocation() }
            }
        }
        recentLocationLookup = lookup
        return lookup.await()
    }

    /**
     * Stale when older than five minutes or stamped in the future. For example, a fix from 360,000
     * ms ago is past the 300,000 ms limit.
     */
    private fun GeoJsonCoordinate.isLocationStale(): Boolean =
        currentTimeMillis() - time !in 0..MAX_CACHED_LOCATION_AGE_MILLIS

    /**
     * Compares the spherical distance between the two points against the 8,000 m trip minimum.
     */
    private fun GeoJsonCoordinate.isTooCloseForTrip(other: GeoJsonCoordinate): Boolean =
        SphericalUtil.computeDistanceBetween(
            LatLng(latitude, longitude),
            LatLng(other.latitude, other.longitude),
        ) < MIN_TRIP_DISTANCE_METERS

    /**
     * Null when signed out; otherwise the helper picks the vehicle from the user and stored
     * preferences.
     */
    private fun loadActiveVehicle(): UserVehicle? =
        userController.user?.let { VehiclesHelper.getLastVehicle(it, sharedPreferences) }

    /**
     * Failures, including a withTimeout expiry inside the lambda, become null. ensureActive
     * rethrows if the surrounding coroutine itself was cancelled, so real cancellation is not
     * swallowed.
     */
    private suspend fun lookUpLocation(locationLookup: suspend () -> GeoJsonCoordinate?): GeoJsonCoordinate? = try {
        locationLookup()
    } catch (e: Exception) {
        coroutineContext.ensureActive()
        null
    }

    /**
     * A missing vehicle, or a range below the minimum, falls back to the defaults. For example, a
     * range of 300,000 gives a maximum of 300,000 and a selection of 240,000.
     */
    private fun resetRange() {
        val vehicleRangeMeters = activeVehicle?.range
            ?.toFloat()
            ?.takeIf { it >= MIN_RANGE_METERS }
        maxRangeMeters = vehicleRangeMeters ?: DEFAULT_MAX_RANGE_METERS
        selectedRangeMeters = vehicleRangeMeters?.let { it * DEFAULT_RANGE_FRACTION } ?: DEFAULT_RANGE_METERS
    }

    /**
     * A saved range belonging to another vehicle id is deleted instead of applied. A matching one
     * is clamped to the current bounds.
     */
    private fun restoreSelectedRange() {
        val savedRange = savedStateHandle.get<SavedRange>(KEY_SELECTED_RANGE) ?: return
        if (savedRange.vehicleId != activeVehicle?.id) {
            savedStateHandle.remove<SavedRange>(KEY_SELECTED_RANGE)
            return
        }
        selectedRangeMeters = savedRange.rangeMeters.coerceIn(MIN_RANGE_METERS, maxRangeMeters)
    }

    /**
     * The state change and the optional event land in one atomic update. Because
     * MutableStateFlow.update may retry under contention, the function must have no side effects.
     */
    private fun updateMainState(event: Event? = null, function: (MainState) -> MainState) {
        viewState.update { value ->
            val mainState = value.mainState
            val updated = value.update(function(mainState))
            if (event != null) updated.addEvent(viewState, event) else updated
        }
    }

    /**
     * Rebuilds only the location-related fields, leaving the range and vehicle fields untouched.
     */
    private fun updateLocationState() {
        updateMainState {
            it.copy(
                originLabel = origin?.formatLabel(),
                destinationLabel = destination?.formatLabel(),
                isOriginCurrentLocation = origin is TripLocation.CurrentLocation,
                isDestinationCurrentLocation = destination is TripLocation.CurrentLocation,
                destinationError = createDestinationError(),
            )
        }
    }

    /**
     * Starts a lookup early so that a find-routes tap made while it is still running awaits the
     * same result.
     */
    private fun warmUpLocationCache() {
        viewModelScope.launch {
            getRecentLocation()
        }
    }

    companion object {
        private const val KEY_DESTINATION = "destination"
        private const val KEY_ORIGIN = "origin"
        private const val KEY_ORIGIN_PREFILLED = "origin_prefilled"
        private const val KEY_SELECTED_RANGE = "selected_range"

        /**
         * Limit for a fresh fix; on expiry, lookUpLocation yields null and the user sees the
         * location-not-found snackbar.
         */
        internal const val CURRENT_LOCATION_TIMEOUT_MILLIS = 10_000L
        const val MAX_CACHED_LOCATION_AGE_MILLIS = 5 * 60 * 1_000L
        const val MIN_TRIP_DISTANCE_METERS = 8_000f
        /**
         * Using the 1,609.344 factor from formatDistance, these values come to about 10, 400 and
         * 80 miles.
         */
        const val MIN_RANGE_METERS = 16_093.439f
        const val DEFAULT_MAX_RANGE_METERS = 643_737.6f
        const val DEFAULT_RANGE_FRACTION = 0.8f
        const val DEFAULT_RANGE_METERS = 128_747.516f
    }

    /**
     * Pairs the chosen range with the vehicle id that was active when it was chosen. Parcelable
     * lets SavedStateHandle store it.
     */
    @Parcelize
    private data class SavedRange(
        val rangeMeters: Float,
        val vehicleId: Int?,
    ) : Parcelable
}
