/*
 * Holds the map filter screen's state: it reads and writes filter choices in the map filter
 * preference store, exposes them as LiveData and one-shot events, and counts matching locations in
 * the visible map region. Once the change listener is registered, each shared preference change
 * marks the map for refresh and schedules a debounced count request, while setMapRegion asks for a
 * count at once. Picking another country only raises a flag, and loadFiltersState then reloads the
 * configuration in viewModelScope before rebuilding the network and plug sections. load must run
 * before onResetFiltersClicked or onCleared, because both read the late-initialised power range.
 * Slider-style analytics are held back and sent from onCleared, compared against the values
 * captured by load.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.UserVehicle
import com.quaderix.plugshare.core.data.model.map.LocationsInRegionResponse
import com.quaderix.plugshare.core.data.vehicles.repository.VehiclesRepository
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.domain.feature.map.MobileMapFilterDefaults
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import com.quaderix.plugshare.mobile.feature.map.filters.util.preferenceKeyForOutlet
import com.quaderix.plugshare.mobile.feature.map.filters.vehicleplugs.OutletFilter
import com.quaderix.plugshare.mobile.framework.util.MobilePlugShareQueryHelper
import com.quaderix.plugshare.map.R

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Class responsible for management of Map Filter preferences.
 */
class MapFiltersViewModelImpl(
    application: Application,
    private val repository: PlugShareDataSource,
    private val vehiclesRepository: VehiclesRepository,
    private val userController: CognitoUserController,
    private val appConfig: AppConfig,
    private val sharedPreferences: SharedPreferences,
    private val mapFilterPreferences: MobileMapFilterPreferences,
    private val mapFilterDefaults: MobileMapFilterDefaults,
    private val plugShareQueryHelper: MobilePlugShareQueryHelper,
    private val analytics: FirebaseAnalytics,
    private val stringProvider: StringProvider,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val mapMarkerBitmapCache: MapMarkerBitmapCache,
    private val outletsHelper: OutletsHelper,
    private val outletSyncScope: CoroutineScope,
) : AndroidViewModel(application),
    MapFiltersViewModel,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * When false, logAnalyticsEventWithContentType drops every event; onResetFiltersClicked turns
     * it off while it calls the same setters a user would trigger.
     */
    private var analyticsEnabled = true
    /**
     * Country whose configuration is currently loaded, taken from the saved preference at
     * construction; it changes only after a successful configuration update in loadFiltersState.
     */
    private var loadedConfigCountryCode = mapFilterPreferences.countryCode
    /**
     * Country chosen in the picker that differs from the loaded one; it is passed to the
     * configuration update.
     */
    private var pendingConfigCountryCode: String? = null

    companion object {
        private const val EVENT_MAP_FILTERS_BACK = "filters_view"
        private const val EVENT_FILTERS_RESET = "filters_reset"

        private const val EVENT_NETWORK_TOGGLE_ALL = "filters_network_all"
        private const val EVENT_NETWORK_BACK = "filters_network_back"

        private const val EVENT_COUNTRY_PICKER_BACK = "filters_country_back"

        private const val EVENT_VEHICLE_PLUGS_BACK = "filters_vehicleplugs_back"
        private const val EVENT_VEHICLE_PLUGS_CLICKED = "filters_vehicleplugs"

        private const val EVENT_PLUGSCORE_SELECTED = "filters_select_plugscore"
        private const val EVENT_MIN_POWER_SELECTED = "filters_select_kw_min"
        private const val EVENT_MAX_POWER_SELECTED = "filters_select_kw_max"
        private const val EVENT_MIN_STATION_COUNT = "filters_select_stationcount"
    }

    /**
     * Set when the chosen country differs from the loaded one; it stays true after a failed
     * update, so the next loadFiltersState call tries again.
     */
    private var configRequiresUpdate = false

    /**
     * Delay in milliseconds between the last preference change and the count request; for example,
     * three changes 300 ms apart produce one request 1000 ms after the third.
     */
    private val locationCountDebounceDelay = 1000L  // 1 second
    /**
     * Posts to the main looper, so the count request and the LiveData writes it makes happen on
     * the main thread.
     */
    private val locationCountDebounceHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one Runnable instance so removeCallbacks can find and cancel the pending post.
     */
    private val fetchLocationCountRunnable = Runnable {
        fetchLocationCountInRegion()
    }

    /** LiveData */
    override val navigation = SingleLiveEvent<MapFiltersNavigation>()
    /**
     * Carries the minimum plugscore together with its caption; it is empty until load or
     * minPlugscoreValueChanged sets it.
     */
    override val minPlugscoreState = MutableLiveData<MinPlugscoreState>()
    /**
     * Built from the stored network selections and country at construction, then refreshed
     * whenever loadFiltersState rebuilds the plug section.
     */
    override val plugSectionStateLiveData = MutableLiveData(currentPlugSectionState)
    override val powerLevelTextLiveData = MutableLiveData<String>()
    override val isFastChargingCaptionVisible = MutableLiveData<Boolean>()
    override val vehicleName = MutableLiveData<String>()
    override val compatibleOutlets = MutableLiveData<List<OutletFilter>>()
    override val incompatibleOutlets = MutableLiveData<List<OutletFilter>>()
    override val isMoreOutletsVisible = MutableLiveData<Boolean>()
    override val numMorePlugsSelected = MutableLiveData<Int>()
    override val locationCountLoading = MutableLiveData<Boolean>()
    override val locationCountText = MutableLiveData<String>()
    /**
     * One-shot event: loading true while the configuration update runs, then loading false with
     * error set if the update threw.
     */
    override val updateConfigState = SingleLiveEvent<UpdateConfigState>()
    /**
     * One-shot event sent at the end of a reset so the view can move its controls back to the
     * default values.
     */
    override val resetStateLiveData = SingleLiveEvent<DefaultMapFiltersState>()

    /** Internal State */

    private var mapRegion: MapRegion? = null

    /**
     * The power range captured by load (or by the last reset), as floats for the range slider; it
     * is not updated by onKilowattRangeChanged.
     */
    override val savedPowerLevel: Pair<Float, Float>
        get() = Pair(
            savedLowPowerLevel.toFloat(),
            savedHighPowerLevel.toFloat(),
        )
    /**
     * Read fresh from preferences on each access, falling back to the injected default when
     * nothing is stored.
     */
    override val savedMinStationCount: Int
        get() = mapFilterPreferences.getInt("pref_key_min_station_count", mapFilterDefaults.minStationCount)
    /**
     * Read fresh on each access; an unset preference yields the default plugscore.
     */
    override val savedPlugscore: Int
        get() = mapFilterPreferences.getInt("pref_key_min_plugscore", mapFilterDefaults.plugscore)
    override val savedComingSoonOption: ComingSoonOption
        get() = mapFilterPreferences.getComingSoonOption()

    /**
     * Baseline power range for analytics: onCleared logs a power event only when the current range
     * differs from these values; load overwrites both initial values.
     */
    private var savedHighPowerLevel = 350
    private var savedLowPowerLevel = 0
    /**
     * Must be set by load or onKilowattRangeChanged before it is read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var currentPowerLevelFilter: Pair<Int, Int>
    /**
     * Chosen by updateVehicleAndPlugsSection; syncOutlets does nothing while it is null.
     */
    private var currentUserVehicle: UserVehicle? = null
    /**
     * These flags and the station count label are only consumed by onCleared, so only the last
     * chosen value is logged.
     */
    private var minPlugscoreChanged = false
    private var minStationCountChanged = false
    private var minStationCountAnalyticsValue: String? = null

    /** Public functions */

    override fun isFeedbackEnabled(): Boolean = remoteConfigProvider.isMapFiltersFeedbackEnabled()

    /**
     * Read from remote config on each access rather than cached.
     */
    override val feedbackUrl: String
        get() = remoteConfigProvider.mapFiltersFeedbackUrl()

    /**
     * Pair with unregisterOnSharedPreferenceChangeListener; while registered, every change to
     * sharedPreferences reaches onSharedPreferenceChanged.
     */
    override fun registerOnSharedPreferenceChangeListener() {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * After this, preference edits no longer set the refresh flag or schedule a count request.
     */
    override fun unregisterOnSharedPreferenceChangeListener() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Ignores which key changed: any change sets the refresh flag and restarts the count debounce.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // When map filter preferences change, update the map refresh flag
        sharedPreferences.edit {
            // Written to sharedPreferences itself; the debounce collapses the change notifications
            // that follow into one count request.
            putBoolean("pref_map_needs_refresh", true)
        }
        // Debounce location count fetching
        debouncedFetchLocationCountInRegion()
    }

    /**
     * Each call pushes the fetch back by the full delay, so a fetch only happens once changes stop
     * for one second.
     */
    private fun debouncedFetchLocationCountInRegion() {
        // Cancel any previous pending fetch
        locationCountDebounceHandler.removeCallbacks(fetchLocationCountRunnable)
        // Schedule a new one
        locationCountDebounceHandler.postDelayed(fetchLocationCountRunnable, locationCountDebounceDelay)
    }

    /**
     * Unlike additionalFiltersState, this falls back to false instead of the per-filter default.
     */
    override fun isAdditionalFilterChecked(additionalFilter: AdditionalFilter): Boolean =
        mapFilterPreferences.getBoolean(additionalFilter.preferenceKey, false)

    /**
     * Fetches immediately instead of debouncing, so a new region updates the count without the
     * one-second delay.
     */
    override fun setMapRegion(mapRegion: MapRegion) {
        this.mapRegion = mapRegion
        fetchLocationCountInRegion()
    }

    /**
     * Sets the baseline values that onCleared compares against and initialises
     * currentPowerLevelFilter; call it before a reset or before the ViewModel is cleared.
     */
    override fun load() {
        with(mapFilterPreferences) {
            // Min plugscore
            val minPlugscore = getInt("pref_key_min_plugscore", mapFilterDefaults.plugscore)
            // A stored value of 0 yields the "off" caption; 1 to 9 use the format caption and 10
            // its own caption.
            minPlugscoreState.value = MinPlugscoreState(minPlugscore, makeMinPlugscoreCaption(minPlugscore))

            // Min/Max power level
            savedLowPowerLevel = minPowerLevel
            // Both baseline values come from the same read as the displayed text, so a screen
            // closed without changes logs no power event.
            savedHighPowerLevel = maxPowerLevel
            powerLevelTextLiveData.value = getPowerLevelText(savedLowPowerLevel, savedHighPowerLevel)
            // The fast-charging caption shows when the minimum reaches the remote threshold; with
            // a threshold of 50, a minimum of 50 shows it and 49 hides it.
            isFastChargingCaptionVisible.value =
                (savedLowPowerLevel >= remoteConfigProvider.mapFiltersFastChargingMinKilowatts())
            currentPowerLevelFilter = Pair(savedLowPowerLevel, savedHighPowerLevel)
        }
    }

    /**
     * Built fresh on each access, with each flag falling back to its own default when the
     * preference is missing.
     */
    override val additionalFiltersState: AdditionalFiltersState
        get() = with(mapFilterPreferences) {
            AdditionalFiltersState(
                hideDealerships = getBoolean(
                    AdditionalFilter.HideDealerships.preferenceKey,
                    mapFilterDefaults.hideDealerships
                ),
                privateHomes = getBoolean(
                    AdditionalFilter.PrivateHomes.preferenceKey,
                    mapFilterDefaults.privateHomes
                ),
                hideRestrictedAccess = getBoolean(
                    AdditionalFilter.HideRestrictedAccess.preferenceKey,
                    mapFilterDefaults.hideRestrictedAccess
                ),
                hideTeslaOnlyLocations = getBoolean(
                    AdditionalFilter.HideTeslaOnlyLocations.preferenceKey,
                    mapFilterDefaults.hideTeslaOnlyLocations
                ),
                hideRivianOnlyLocations = getBoolean(
                    AdditionalFilter.HideRivianOnlyLocations.preferenceKey,
                    mapFilterDefaults.hideRivianOnlyLocations
                ),
                payWithPlugshare = getBoolean(
                    AdditionalFilter.PayWithPlugshare.preferenceKey,
                    mapFilterDefaults.payWithPlugshare
                ),
                availableNow = getBoolean(
                    AdditionalFilter.AvailableNow.preferenceKey,
                    mapFilterDefaults.availableNow
                ),
            )
        }

    /**
     * Each flag is true only when its fixed id string is in the stored amenity set; a missing set
     * makes every list flag false.
     */
    override val amenityFiltersState: AmenityFiltersState
        get() = with(mapFilterPreferences) {
            // Free charging is kept in its own boolean preference, not in the amenity id set.
            val amenitiesList = getStringSet("pref_key_amenities_list", null)
            val freeChargingAmenity = getBoolean("pref_key_amenities_charging", mapFilterDefaults.amenityFreeCharging)
            // Arguments are positional, so their order must match the AmenityFiltersState
            // constructor.
            return@with AmenityFiltersState(
                amenitiesList?.contains("2") ?: false,
                amenitiesList?.contains("3") ?: false,
                amenitiesList?.contains("8") ?: false,
                amenitiesList?.contains("1") ?: false,
                amenitiesList?.contains("6") ?: false,
                amenitiesList?.contains("9") ?: false,
                amenitiesList?.contains("7") ?: false,
                amenitiesList?.contains("5") ?: false,
                amenitiesList?.contains("10") ?: false,
                amenitiesList?.contains("11") ?: false,
                freeChargingAmenity,
            )
        }

    /**
     * Built fresh on each access; a missing parking set makes every flag false.
     */
    override val parkingFiltersState: ParkingFiltersState
        get() = with(mapFilterPreferences) {
            // Stored values are upper-case names, for example a set containing "GARAGE" makes
            // garage true and every other flag false.
            val parkingList = getStringSet("pref_key_parking_list", null)
            return@with ParkingFiltersState(
                accessible = parkingList?.contains("ACCESSIBLE") ?: false,
                covered = parkingList?.contains("COVERED") ?: false,
                garage = parkingList?.contains("GARAGE") ?: false,
                illuminated = parkingList?.contains("ILLUMINATED") ?: false,
                pullThrough = parkingList?.contains("PULL_THROUGH") ?: false,
                pullIn = parkingList?.contains("PULL_IN") ?: false,
                trailerFriendly = parkingList?.contains("TRAILER") ?: false,
            )
        }

    /** Event handling (user actions/Fragment lifecycle) */

    override fun navigateToNetworks() {
        // Sent as a one-shot event, so the screen reacts once and does not navigate again after a
        // configuration change.
        navigation.value = MapFiltersNavigation.ToNetworks
    }

    override fun navigateToCountryPicker() {
        navigation.value = MapFiltersNavigation.ToCountryPicker
    }

    /**
     * Returns the state the toggle should show: normally selected, but false when a signed-out
     * user tries to enable the home filter.
     */
    override fun onToggleableFilterChanged(filter: ToggleableFilter, selected: Boolean): Boolean {
        // Verbose log only; it has no effect on what is stored.
        Log.v("MapFiltersViewModel", "onToggleableFilterChanged() called with: filter = ${filter.preferenceKey}, selected = $selected")

        // Enabling the home filter requires a signed-in user
        if (userController.user == null && filter.preferenceKey == "pref_key_home_filter" && selected) {
            // Nothing is stored and no analytics are logged on this path, so the preference keeps
            // its previous value.
            navigation.value = MapFiltersNavigation.ToGatedSignInSignUp
            return false
        }

        // Three storage shapes: a value added to or removed from a string set, the free-charging
        // boolean, or a plain boolean under the filter's own key.
        if (filter.includedInPreferenceList) {
            // Update the list of preference values in the shared preference
            updateFilterListPreference(filter.preferenceListKey!!, filter.preferenceKey, selected)
        } else if (filter is FreeChargingAmenity) {
            // Free charging amenity is stored as its own boolean preference under
            // pref_key_amenities_charging rather than in the amenities list.
            updateAmenityFreeCharging(selected)
        } else {
            // Update the boolean shared preference
            mapFilterPreferences.edit { it.putBoolean(filter.preferenceKey, selected) }
        }

        // Logged with "true" or "false" as content type; during a reset analyticsEnabled
        // suppresses this.
        logAnalyticsEventWithContentType(filter.analyticsEvent, selected.toString())
        // The caller uses this return value to set the toggle, so the gated case above turns the
        // switch back off.
        return selected
    }

    /**
     * Stored at once; the change listener then sets the refresh flag and schedules a count.
     */
    override fun onComingSoonOptionChanged(comingSoonOption: ComingSoonOption) {
        mapFilterPreferences.edit { it.setComingSoonOption(comingSoonOption) }
    }

    /**
     * The parameter shadows the field of the same name, so the field is assigned through this.
     */
    override fun onCountryPickerSelection(pendingConfigCountryCode: String?) {
        // The country preference is written immediately, even though its configuration loads later
        // in loadFiltersState.
        mapFilterPreferences.edit { it.setCountryCode(pendingConfigCountryCode) }
        // Comparing with the loaded country means picking another country and then the original
        // again clears the flag, so no reload runs.
        if (loadedConfigCountryCode != pendingConfigCountryCode) {
            this.pendingConfigCountryCode = pendingConfigCountryCode
            configRequiresUpdate = true
        } else {
            configRequiresUpdate = false
        }
    }

    /**
     * Logged without a content type, at the time of the click.
     */
    override fun navigateToVehiclePlugs() {
        navigation.value = MapFiltersNavigation.ToVehicleMorePlugs
        logAnalyticsEventWithContentType(EVENT_VEHICLE_PLUGS_CLICKED, null)
    }

    /**
     * The checked state is keyed by outlet, so the same outlet shares one preference across
     * vehicles.
     */
    override fun onPlugCheckedChange(isChecked: Boolean, outlet: Outlet) {
        mapFilterPreferences.edit {
            it.putBoolean(preferenceKeyForOutlet(outlet), isChecked)
        }
    }

    /**
     * Needs both a signed-in user and a current vehicle; without either it returns without sending
     * anything.
     */
    override fun syncOutlets() {
        val user = userController.user ?: return
        val vehicle = currentUserVehicle ?: return

        // Uses all outlets in the configuration, not only the filterable ones, and keeps those
        // whose preference is true.
        val enabledOutlets = appConfig.allOutlets.filter { outlet ->
            mapFilterPreferences.getBoolean(preferenceKeyForOutlet(outlet), false)
        }

        // Runs in the injected scope rather than viewModelScope.
        outletSyncScope.launch {
            // Cancellation is rethrown; other exceptions become a failed result
            val result: Result<UserVehicle> = try {
                Result.success(
                    vehiclesRepository.updateUserVehicleEnabledOutlets(
                        user.id,
                        vehicle.id,
                        enabledOutlets,
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation still stops the coroutine instead of being
                // turned into a failed result.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // The vehicle object is changed on the main thread, where the rest of this ViewModel
            // reads it.
            result.onSuccess { updatedVehicle ->
                withContext(Dispatchers.Main) {
                    // On success the vehicle takes the outlet list returned by the server.
                    vehicle.enabledOutletFilters = updatedVehicle.enabledOutletFilters
                }
            }.onFailure {
                // After a failed update the vehicle keeps the toggles, so a later sync sends them again.
                withContext(Dispatchers.Main) { vehicle.enabledOutletFilters = enabledOutlets }
            }
        }
    }

    /**
     * Signed-in users with no vehicles go to adding one, those with vehicles go to the list, and
     * signed-out users go to sign-in first.
     */
    override fun onVehicleNameClicked() {
        val user = userController.user
        if (user != null) {
            if (user.vehicles.isEmpty()) {
                navigation.value = MapFiltersNavigation.ToAddVehicle
            } else {
                navigation.value = MapFiltersNavigation.ToVehicleList
            }
            return
        }

        navigation.value = MapFiltersNavigation.AddVehicleToSignInSignUp
    }

    /**
     * Without a pending country change this only rebuilds the vehicle, plug and network sections
     * synchronously.
     */
    override fun loadFiltersState() {
        if (configRequiresUpdate) {
            // The loading state is sent before the coroutine starts, so the view shows progress at
            // once.
            updateConfigState.value = UpdateConfigState(loading = true, error = false)
            viewModelScope.launch {
                // Cancellation is rethrown; other exceptions become a failed result
                val result: Result<Unit> = try {
                    // A null country is passed through unchanged when the pending country was
                    // never set.
                    appConfig.updateConfig(pendingConfigCountryCode)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Runs after the coroutine resumes; viewModelScope dispatches on the main thread,
                // so the LiveData assignments below are valid.
                result.onSuccess {
                    // Sponsor icons are fetched only when the new configuration provides their
                    // URLs.
                    appConfig.locationSponsorIconUrls?.also(mapMarkerBitmapCache::fetchLocationSponsorIcons)
                    updateVehicleAndPlugsSection()
                    plugSectionStateLiveData.value = currentPlugSectionState
                    // The new country's networks change the query, so the count is fetched again.
                    debouncedFetchLocationCountInRegion()
                    updateConfigState.value = UpdateConfigState(loading = false, error = false)
                    // Recorded only after success, so a failed update keeps the old country as the
                    // comparison point for onCountryPickerSelection.
                    loadedConfigCountryCode = pendingConfigCountryCode
                    configRequiresUpdate = false
                }.onFailure {
                    // The sections are still rebuilt from the configuration that is currently
                    // loaded, and configRequiresUpdate stays true.
                    Log.d("MapFiltersViewModel", "loadFiltersState: appConfig.updateConfig() failed: ${it.message}")
                    updateVehicleAndPlugsSection()
                    plugSectionStateLiveData.value = currentPlugSectionState
                    updateConfigState.value = UpdateConfigState(loading = false, error = true)
                }
            }
        } else {
            updateVehicleAndPlugsSection()
            plugSectionStateLiveData.value = currentPlugSectionState
        }
    }

    /**
     * Picks the vehicle and splits the plug list; for signed-out users or users without a stored
     * vehicle it shows every filterable outlet.
     */
    private fun updateVehicleAndPlugsSection() {
        val user = userController.user
        if (user != null) {
            // The last vehicle is looked up from sharedPreferences; a null result still shows the
            // "add vehicle" label.
            currentUserVehicle = VehiclesHelper.getLastVehicle(user, sharedPreferences)
            vehicleName.value = currentUserVehicle?.displayName ?: stringProvider.getString(R.string.add_vehicle)
        } else {
            // Set vehicle to 'Add Vehicle' and show generic filters
            currentUserVehicle = null
            vehicleName.value = stringProvider.getString(R.string.add_vehicle)
        }

        // With a vehicle, plugs are split into compatible and incompatible lists; without one, all
        // filterable outlets go into the compatible list.
        currentUserVehicle?.let {
            filterOutletsFromUserVehicle(it)
            // Counts how many incompatible outlets are checked; for example, with four
            // incompatible outlets of which two are enabled the count is 2.
            incompatibleOutlets.value?.map { filter -> filter.outlet }?.let { moreOutlets ->
                numMorePlugsSelected.value = moreOutlets.count { outlet ->
                    mapFilterPreferences.getBoolean(preferenceKeyForOutlet(outlet), false)
                }
                // The "more plugs" entry is shown whenever a vehicle is selected, even if the
                // incompatible list is empty.
                isMoreOutletsVisible.value = true
            } ?: run {
                numMorePlugsSelected.value = 0
                isMoreOutletsVisible.value = false
            }
        } ?: run {
            // The incompatible list is not cleared here, but the "more plugs" entry is hidden.
            addAllFilterableOutlets()
            isMoreOutletsVisible.value = false
        }
    }

    /**
     * Stores the value at once but logs it only later, from onCleared.
     */
    override fun onMinStationCountChanged(value: Int) {
        mapFilterPreferences.edit {
            it.putInt("pref_key_min_station_count", value)
        }
        minStationCountChanged = true
        // Track which value was selected for MIN_STATION_COUNT event
        minStationCountAnalyticsValue = when (value) {
            // Only 2, 4 and 6 get their own label; any other value, such as 0 or 3, is logged as
            // "Any".
            2 -> "2+"
            4 -> "4+"
            6 -> "6+"
            else -> "Any"
        }
    }

    /**
     * The slider value is truncated toward zero, so 7.8 is stored and shown as 7.
     */
    override fun minPlugscoreValueChanged(minPlugscore: Float) {
        val intValue = minPlugscore.toInt()
        minPlugscoreState.value = MinPlugscoreState(intValue, makeMinPlugscoreCaption(intValue))

        // Save to preferences
        mapFilterPreferences.edit { it.putInt("pref_key_min_plugscore", intValue) }

        // Marks the plugscore for logging in onCleared, where the value from minPlugscoreState is
        // sent.
        minPlugscoreChanged = true
    }

    /**
     * Both slider values are truncated, for example 49.9 becomes 49.
     */
    override fun onKilowattRangeChanged(min: Float, max: Float) {
        with(mapFilterPreferences) {
            edit {
                // Both limits are written in one edit, so preference listeners see the new range
                // as one change.
                it.setMinPowerLevel(min.toInt())
                it.setMaxPowerLevel(max.toInt())
            }

            // The values are read back from the preference store, so the text and range reflect
            // what it returns.
            val minPowerLevelInt = minPowerLevel
            val maxPowerLevelInt = maxPowerLevel

            powerLevelTextLiveData.value = getPowerLevelText(minPowerLevelInt, maxPowerLevelInt)
            isFastChargingCaptionVisible.value =
                (minPowerLevelInt >= remoteConfigProvider.mapFiltersFastChargingMinKilowatts())
            // Updates the current range only; the saved baseline stays as it was, so onCleared can
            // detect the change.
            currentPowerLevelFilter = Pair(minPowerLevelInt, maxPowerLevelInt)
        }
    }

    /**
     * Resets by calling the same setters the controls use, each writing its preference; the
     * listener then debounces these writes into one count request.
     */
    override fun onResetFiltersClicked() {
        // Disable logging analytics while we bulk reset preferences with toggled analytics
        analyticsEnabled = false

        // Reset plugscore
        minPlugscoreValueChanged(mapFilterDefaults.plugscore.toFloat())

        // Reset power level
        onKilowattRangeChanged(mapFilterDefaults.kilowattMin.toFloat(), mapFilterDefaults.kilowattMax.toFloat())

        // Reset min station count
        onMinStationCountChanged(mapFilterDefaults.minStationCount)

        // Reset amenities list
        mapFilterPreferences.edit {
            // Removing the set makes every amenity list flag read as false.
            it.remove("pref_key_amenities_list")
        }
        updateAmenityFreeCharging(mapFilterDefaults.amenityFreeCharging)

        // Reset additional filters
        onToggleableFilterChanged(filter = AdditionalFilter.HideDealerships, mapFilterDefaults.hideDealerships)
        onToggleableFilterChanged(filter = AdditionalFilter.PrivateHomes, mapFilterDefaults.privateHomes)
        onToggleableFilterChanged(filter = AdditionalFilter.HideRestrictedAccess, mapFilterDefaults.hideRestrictedAccess)
        onToggleableFilterChanged(filter = AdditionalFilter.PayWithPlugshare, mapFilterDefaults.payWithPlugshare)
        onToggleableFilterChanged(filter = AdditionalFilter.AvailableNow, mapFilterDefaults.availableNow)

        // Coming soon
        onComingSoonOptionChanged(mapFilterDefaults.comingSoonOption)

        // Parking list
        mapFilterPreferences.edit {
            it.remove("pref_key_parking_list")
        }

        // Reset country
        mapFilterPreferences.edit { it.setCountryCode(mapFilterDefaults.defaultCountryCode) }

        // Reset network filters
        resetNetworkPreferences()
        // Raises the flag only when the loaded configuration is for another country;
        // loadFiltersState below then runs the configuration update.
        if (loadedConfigCountryCode != mapFilterDefaults.defaultCountryCode) {
            configRequiresUpdate = true
        }
        // Also rebuilds the vehicle, plug and network sections, so they show the network
        // selections reset just above.
        loadFiltersState()

        // Reset analytics "changed" flags
        minPlugscoreChanged = false
        minStationCountChanged = false

        // Update saved power level values
        savedLowPowerLevel = currentPowerLevelFilter.first
        savedHighPowerLevel = currentPowerLevelFilter.second

        // Update view with saved filter values
        resetStateLiveData.value = DefaultMapFiltersState(mapFilterDefaults)

        // Re-enable logging event analytics
        analyticsEnabled = true
    }

    /**
     * Each of these logging helpers sends an event with no content type, and each is dropped while
     * a reset runs.
     */
    override fun logShareFeedbackClick() = logAnalyticsEventWithContentType("filters_feedback", null)

    override fun logMapFilterBackEvent() = logAnalyticsEventWithContentType(EVENT_MAP_FILTERS_BACK, null)

    override fun logFiltersResetClickedEvent() = logAnalyticsEventWithContentType(EVENT_FILTERS_RESET, null)

    override fun logNetworksToggleAllEvent() = logAnalyticsEventWithContentType(EVENT_NETWORK_TOGGLE_ALL, null)

    override fun logNetworksBackEvent() = logAnalyticsEventWithContentType(EVENT_NETWORK_BACK, null)

    override fun logVehiclePlugsBackEvent() = logAnalyticsEventWithContentType(EVENT_VEHICLE_PLUGS_BACK, null)

    override fun logCountryPickerBackEvent() = logAnalyticsEventWithContentType(EVENT_COUNTRY_PICKER_BACK, null)

    /** ViewModel Overrides */

    @VisibleForTesting
    public override fun onCleared() {
        // Calls super first, then cancels any pending debounced fetch so no count request runs for
        // a cleared ViewModel.
        super.onCleared()
        locationCountDebounceHandler.removeCallbacks(fetchLocationCountRunnable)

        // The plugscore is read from minPlugscoreState; if that were empty, the string "null"
        // would be logged.
        if (minPlugscoreChanged) {
            // Log plugscore selection
            logAnalyticsEventWithContentType(
                EVENT_PLUGSCORE_SELECTED,
                minPlugscoreState.value?.minPlugscore.toString(),
            )
        }

        // Reading currentPowerLevelFilter here requires that load ran earlier.
        val minPowerLevel = currentPowerLevelFilter.first
        val maxPowerLevel = currentPowerLevelFilter.second
        // Each limit is compared with its baseline, for example a baseline of 0 to 350 and a final
        // range of 50 to 350 logs only the minimum event with "50".
        if (savedLowPowerLevel != minPowerLevel) {
            logAnalyticsEventWithContentType(EVENT_MIN_POWER_SELECTED, minPowerLevel.toString())
        }
        if (savedHighPowerLevel != maxPowerLevel) {
            logAnalyticsEventWithContentType(EVENT_MAX_POWER_SELECTED, maxPowerLevel.toString())
        }

        // Sends the label of the last chosen station count, such as "4+".
        if (minStationCountChanged) {
            logAnalyticsEventWithContentType(EVENT_MIN_STATION_COUNT, minStationCountAnalyticsValue)
        }
    }

    /** Private functions */

    private fun updateAmenityFreeCharging(selected: Boolean) {
        // Free charging is kept as a separate boolean rather than as a value in the amenity set.
        mapFilterPreferences.edit {
            it.putBoolean("pref_key_amenities_charging", selected)
        }
    }

    /**
     * Keeps a string set in preferences in which each selected filter value appears once.
     */
    private fun updateFilterListPreference(preferenceListKey: String, filterValue: String, selected: Boolean) {
        // Get list from preferences
        val filterList = mapFilterPreferences.getStringSet(preferenceListKey, null)?.toHashSet() ?: hashSetOf()

        // Add/remove value from list
        if (selected) {
            // Add item to shared preference
            filterList.add(filterValue)
        } else {
            // Remove item from shared preference
            filterList.remove(filterValue)
        }

        // Set updated list to preference
        mapFilterPreferences.edit {
            // The whole set is written back, replacing the stored one.
            it.putStringSet(preferenceListKey, filterList)
        }
    }

    /**
     * Lists every filterable outlet as compatible, sorted by short name, with its checked state
     * from preferences.
     */
    private fun addAllFilterableOutlets() {
        // Keys use Locale.US digits, for example connector 3 and power 2 read
        // "pref_key_connector_3_power_2".
        compatibleOutlets.value = appConfig.filterableOutlets.map { outlet ->
            val preferenceKey = String.format(
                Locale.US,
                "pref_key_connector_%1\$d_power_%2\$d",
                outlet.connector,
                outlet.power,
            )
            OutletFilter(
                outlet = outlet,
                checked = mapFilterPreferences.getBoolean(preferenceKey, false),
                iconSrc = outletsHelper.getOutletDrawableRes(outlet.connector, outlet.power),
            )
        }.sortedBy {
            // Sorting by short name gives a stable order regardless of the configuration's order.
            it.outlet.shortName
        }
    }

    /**
     * Splits the filterable outlets by whether the vehicle lists them as compatible; both lists
     * are sorted by short name.
     */
    private fun filterOutletsFromUserVehicle(userVehicle: UserVehicle) {
        val compatible = mutableListOf<OutletFilter>()
        val incompatible = mutableListOf<OutletFilter>()

        // A single pass builds one OutletFilter per outlet and places it in exactly one of the two
        // lists.
        appConfig.filterableOutlets.forEach { outlet ->
            val preferenceKey = String.format(
                Locale.US,
                "pref_key_connector_%1\$d_power_%2\$d",
                outlet.connector,
                outlet.power,
            )

            val filterOutletViewModel = OutletFilter(
                outlet = outlet,
                checked = mapFilterPreferences.getBoolean(preferenceKey, false),
                iconSrc = outletsHelper.getOutletDrawableRes(outlet.connector, outlet.power),
            )

            // A vehicle with a null compatible list puts every outlet in the incompatible list.
            if (userVehicle.compatibleOutlets?.contains(outlet) == true) {
                compatible.add(filterOutletViewModel)
            } else {
                incompatible.add(filterOutletViewModel)
            }
        }

        // Both lists are replaced as a whole on each call.
        compatibleOutlets.value = compatible.sortedBy {
            it.outlet.shortName
        }
        incompatibleOutlets.value = incompatible.sortedBy {
            it.outlet.shortName
        }
    }

    /**
     * Selects every network again by writing true for each filterable network id plus -1, the
     * unassigned-networks key read by currentPlugSectionState.
     */
    private fun resetNetworkPreferences() {
        appConfig.filterableNetworks
            .map {
                it.id
            }
            .plus(
                -1,
            )
            .forEach { networkId ->
                mapFilterPreferences.edit {
                    // Each id gets its own edit, so the change listener may be notified once per
                    // network; the debounce collapses these into one count.
                    it.putBoolean(
                        String.format(
                            Locale.US,
                            "pref_key_filter_network_%1\$d",
                            networkId,
                        ),
                        true,
                    )
                }
            }
    }

    /**
     * Appends a plus sign only when the maximum equals the remote-config maximum; with a maximum
     * of 350, 350 becomes "350+" while 300 stays "300".
     */
    internal fun getPowerLevelText(min: Int, max: Int): String {
        val maxPowerValue = when (max) {
            remoteConfigProvider.mapFiltersMaxKilowattRange() -> "$max+"
            else -> max.toString()
        }
        return stringProvider.getString(R.string.value_kilowatt_range, min.toString(), maxPowerValue)
    }

    private val currentPlugSectionState: PlugSectionState
        get() {
            // With 5 filterable networks the total is 6; a network with no stored preference
            // counts as selected, so 5 of 6 when one is switched off.
            val totalNetworks = appConfig.filterableNetworks.count() + 1 // +1 for unassigned networks

            var selectedNetworks = 0

            appConfig.filterableNetworks.forEach { network ->
                val key = String.format(
                    Locale.US,
                    "pref_key_filter_network_%1\$d",
                    network.id,
                )
                // The default true means a fresh install shows all networks as selected.
                if (mapFilterPreferences.getBoolean(key, true)) {
                    selectedNetworks = selectedNetworks.inc()
                }
            }

            val keyUnassigned = String.format(Locale.US, "pref_key_filter_network_%1\$d", -1)
            if (mapFilterPreferences.getBoolean(keyUnassigned, true)) {
                selectedNetworks = selectedNetworks.inc()
            }

            // Uses the device language for the country name; a null country code gives a null
            // name.
            val countryName = mapFilterPreferences.countryCode?.let { countryCode ->
                Locale("", countryCode).displayCountry
            }

            return PlugSectionState(
                numNetworksSelected = selectedNetworks,
                numNetworksTotal = totalNetworks,
                countryName = countryName,
            )
        }

    /**
     * Only 1 to 9 get the formatted caption with its flag set; 10 gets its own caption, and any
     * other value, such as 0, gets the "off" caption.
     */
    private fun makeMinPlugscoreCaption(minPlugscore: Int): MinPlugscoreCaption = when (minPlugscore) {
        in 1..9 -> MinPlugscoreCaption(true, R.string.caption_plugscore_filter_1_9_format, minPlugscore)
        10 -> MinPlugscoreCaption(false, R.string.caption_plugscore_filter_10, minPlugscore)
        else -> MinPlugscoreCaption(false, R.string.caption_plugscore_filter_off, minPlugscore)
    }

    /**
     * Every analytics event in this class goes through here, so analyticsEnabled gates them all.
     */
    private fun logAnalyticsEventWithContentType(name: String, contentType: String?) {
        if (!analyticsEnabled) {
            return
        }

        Log.v("MapFiltersViewModel", "logAnalyticsEventWithContentType() called with: name = $name, contentType = $contentType")
        val params = Bundle()
        // The content type parameter is added only when given, so events without one are logged
        // with an empty bundle.
        if (contentType != null) {
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        }
        analytics.logEvent(name, params)
    }

    /**
     * Does nothing until setMapRegion has stored a region.
     */
    private fun fetchLocationCountInRegion() {
        mapRegion?.let {
            locationCountLoading.value = true
            // The query filter is built from the current preferences at call time, so it reflects
            // the latest filter choices.
            repository.getLocationCountInRegion(
                it.center.latitude,
                it.center.longitude,
                it.spanLat,
                it.spanLong,
                plugShareQueryHelper.makeQueryFilter(true),
                object : ServiceCallback<LocationsInRegionResponse> {
                    // A null response leaves the previous count text in place but still clears the
                    // loading state.
                    override fun onSuccess(response: LocationsInRegionResponse?) {
                        response?.let { locationsInRegion ->
                            if (locationsInRegion.count >= 99) {
                                locationCountText.value = stringProvider.getString(R.string.location_count_99)
                            } else {
                                locationCountText.value = stringProvider.getQuantityString(
                                    R.plurals.format_location_plurals,
                                    locationsInRegion.count,
                                    locationsInRegion.count,
                                )
                            }
                        }
                        locationCountLoading.value = false
                    }

                    // On failure the loading flag is cleared and the previous count text stays
                    // shown; the error is only logged.
                    override fun onFailure(errorMessage: String?) {
                        locationCountLoading.value = false
                        Log.d("MapFiltersViewModel", "onFailure() called with: errorMessage = $errorMessage")
                    }
                },
            )
        }
    }
}
