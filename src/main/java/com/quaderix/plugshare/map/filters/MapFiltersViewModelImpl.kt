/*
 * Backs the map filter screen: it reads and writes filter choices in SharedPreferences and exposes
 * them to the UI as LiveData. load() must run first because it clamps the stored kilowatt range
 * and sets currentPowerLevelFilter, which onCleared reads. Changing the country only records a
 * pending config update, and loadFiltersState later fetches that config before it reposts the
 * filter state. The view model listens for preference changes from registration in init until
 * onCleared, and onCleared logs analytics for the plugscore and power values that changed on this
 * screen.
 */
package com.quaderix.plugshare.map.filters

import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.auth.CognitoUserController
import com.brarator.plugshare.common.resource.StringProvider
import com.brarator.plugshare.common.util.SingleLiveEvent
import com.brarator.plugshare.common.util.VehiclesHelper
import com.quaderix.plugshare.core.config.AppConfig
import com.quaderix.plugshare.core.config.UpdateConfigCallback
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.remoteconfig.RemoteConfig
import java.util.Locale

/**
 * Every dependency is passed in by the constructor, and FACTORY builds them from BaseApplication.
 */
class MapFiltersViewModelImpl(
    private val userController: CognitoUserController,
    private val appConfig: AppConfig,
    private val sharedPreferences: SharedPreferences,
    private val analytics: FirebaseAnalytics,
    private val stringProvider: StringProvider,
    application: Application,
) :
    AndroidViewModel(application), MapFiltersViewModel, SharedPreferences.OnSharedPreferenceChangeListener {

    override val navigation = SingleLiveEvent<MapFiltersNavigation>()
    override val plugscoreValue: MutableLiveData<Int> = MutableLiveData()
    override val plugscoreCaption: MutableLiveData<MinPlugscoreCaption> = MutableLiveData()
    /**
     * Initialized from preferences at construction, so the first observer gets a value before
     * loadFiltersState runs.
     */
    override val amenityFiltersState: MutableLiveData<AmenityFiltersState> = MutableLiveData(getCurrentAmenityFiltersState())
    override val plugSectionState: MutableLiveData<PlugSectionState> = MutableLiveData(getCurrentPlugSectionState())
    override val powerLevelTextLiveData: MutableLiveData<String> = MutableLiveData()
    override val updateConfigState = SingleLiveEvent<UpdateConfigState>()

    /**
     * The range read from preferences by load(), kept unchanged afterwards so onCleared can
     * compare it with currentPowerLevelFilter.
     */
    private var savedLowPowerLevel: Int = 0
    private var savedHighPowerLevel: Int = 350

    /**
     * The country whose config is currently loaded; onCountryPickerSelection compares the picker
     * choice against it.
     */
    private var loadedConfigCountryCode: String? = null
    /**
     * The country chosen in the picker that has not been loaded yet; it is only read while
     * configRequiresUpdate is true.
     */
    private var pendingConfigCountryCode: String? = null
    private var configRequiresUpdate: Boolean = false

    private var minPlugscoreChanged: Boolean = false

    /**
     * Set by load() and onKilowattRangeChanged; onCleared reads it, so reading it before load()
     * throws.
     */
    internal lateinit var currentPowerLevelFilter: Pair<Int, Int>

    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        loadedConfigCountryCode = sharedPreferences.getString("pref_key_location_filter_country", null)
    }

    /**
     * Each flag is true only if its id is in the stored set; a missing set leaves every amenity
     * unselected.
     */
    private fun getCurrentAmenityFiltersState(): AmenityFiltersState {
        val amenities: Set<String>? = sharedPreferences.getStringSet("pref_key_amenities_list", null)
        // The preference defaults to true, so when nothing is stored the free-charging flag is
        // false.
        val feeFilterOn = !sharedPreferences.getBoolean("pref_key_fee_filter", true)

        return AmenityFiltersState(
            amenities?.contains("2") ?: false, // dining
            amenities?.contains("3") ?: false, // restroom
            amenities?.contains("8") ?: false, // shopping
            amenities?.contains("1") ?: false, // lodging
            amenities?.contains("6") ?: false, // park
            amenities?.contains("9") ?: false, // grocery
            amenities?.contains("7") ?: false, // wifi
            amenities?.contains("5") ?: false, // valet
            amenities?.contains("10") ?: false, // hiking
            amenities?.contains("11") ?: false, // camping
            feeFilterOn,
        )
    }

    private fun getCurrentPlugSectionState(): PlugSectionState {
        // The +1 accounts for the extra network id -1 that is checked below.
        val totalNetworkCount = appConfig.getFilterableNetworks().size + 1
        var selectedNetworkCount = 0
        appConfig.getFilterableNetworks().forEach { network ->
            val preferenceKey = String.format(Locale.US, "pref_key_filter_network_%1\$d", network.id)
            // A network with no stored preference counts as selected. Example: with 3 filterable
            // networks and one key stored as false, the total is 4 and the selected count is 3.
            if (sharedPreferences.getBoolean(preferenceKey, true)) {
                selectedNetworkCount++
            }
        }

        // -1 is the extra entry counted in the total
        val preferenceKey = String.format(Locale.US, "pref_key_filter_network_%1\$d", -1)
        if (sharedPreferences.getBoolean(preferenceKey, true)) {
            selectedNetworkCount++
        }

        // Null when no user is signed in or no last vehicle is found.
        val selectedVehicleModel = userController.user?.let {
            VehiclesHelper.getLastVehicle(it, sharedPreferences)?.model
        }

        val countryCodeISO: String? = sharedPreferences.getString("pref_key_location_filter_country", null)
        // Turns a stored ISO code into a country name in the default locale; no stored code gives
        // null.
        val countryDisplay: String? = countryCodeISO?.let { countryCode ->
            Locale("", countryCode).displayCountry
        }

        return PlugSectionState(selectedNetworkCount, totalNetworkCount, selectedVehicleModel, countryDisplay)
    }

    /**
     * Reads the slider bounds from remote config, so a stored range outside the current bounds is
     * corrected here.
     */
    override fun load() {
        val minPowerLevelDefault = RemoteConfig.mapFiltersMinKilowattRange()
        val maxPowerLevelDefault = RemoteConfig.mapFiltersMaxKilowattRange()

        savedLowPowerLevel = sharedPreferences.getInt("pref_key_min_power_level_v2", minPowerLevelDefault)
        savedHighPowerLevel = sharedPreferences.getInt("pref_key_max_power_level", maxPowerLevelDefault)

        // Example: stored min 5 with a configured min of 10 becomes 10 and is written back, so
        // later reads agree with the slider.
        if (savedLowPowerLevel < minPowerLevelDefault) {
            savedLowPowerLevel = minPowerLevelDefault
            sharedPreferences.edit {
                putInt("pref_key_min_power_level_v2", savedLowPowerLevel)
            }
        }

        if (savedHighPowerLevel > maxPowerLevelDefault) {
            savedHighPowerLevel = maxPowerLevelDefault
            sharedPreferences.edit {
                putInt("pref_key_max_power_level", savedHighPowerLevel)
            }
        }

        // Uses setValue, so load() must be called on the main thread.
        powerLevelTextLiveData.value = getPowerLevelText(savedLowPowerLevel, savedHighPowerLevel)

        currentPowerLevelFilter = Pair(savedLowPowerLevel, savedHighPowerLevel)
    }

    /**
     * Without a pending country change this only reposts state from preferences.
     */
    override fun loadFiltersState() {
        if (configRequiresUpdate) {
            // postValue is used throughout because the update callbacks may arrive on any thread.
            updateConfigState.postValue(UpdateConfigState(isRefreshing = true, hasError = false))
            appConfig.updateConfig(
                getApplication(),
                pendingConfigCountryCode,
                object : UpdateConfigCallback {
                    override fun onUpdateFailure() {
                        // Both outcomes repost the filter state, since the network list comes from
                        // appConfig.
                        postFiltersState()
                        updateConfigState.postValue(UpdateConfigState(isRefreshing = false, hasError = true))
                    }

                    override fun onUpdateSuccess() {
                        postFiltersState()
                        updateConfigState.postValue(UpdateConfigState(isRefreshing = false, hasError = false))

                        // The country and flag are committed only on success, so after a failure
                        // the next call retries the same country.
                        loadedConfigCountryCode = pendingConfigCountryCode
                        configRequiresUpdate = false
                    }
                },
            )
            return
        }

        postFiltersState()
    }

    override fun navigateToCountryPicker() {
        navigation.value = MapFiltersNavigation.ToCountryPicker
    }

    override fun navigateToNetworks() {
        navigation.value = MapFiltersNavigation.ToNetworks
    }

    override fun navigateToVehiclePlugs() {
        navigation.value = MapFiltersNavigation.ToVehiclePlugs
        // The Vehicle Plugs navigation also logs an event; the other navigations do not.
        logAnalyticsEventWithContentType(EVENT_VEHICLE_PLUGS_CLICKED, null)
    }

    override fun logCountryPickerBackEvent() {
        logAnalyticsEventWithContentType(EVENT_COUNTRY_PICKER_BACK, null)
    }

    override fun logNetworksBackEvent() {
        logAnalyticsEventWithContentType(EVENT_NETWORK_BACK, null)
    }

    override fun logNetworksToggleAllEvent() {
        logAnalyticsEventWithContentType(EVENT_NETWORK_TOGGLE_ALL, null)
    }

    override fun logVehiclePlugsBackEvent() {
        logAnalyticsEventWithContentType(EVENT_VEHICLE_PLUGS_BACK, null)
    }

    override fun minPlugscoreValueChanged(value: Float) {
        // Truncates the slider value, so 7.8 becomes 7.
        val intValue = value.toInt()
        plugscoreValue.postValue(intValue)
        plugscoreCaption.postValue(makeMinPlugscoreCaption(intValue))
        sharedPreferences.edit {
            putInt("pref_key_min_plugscore", intValue)
        }
        // Marks the value to be logged once in onCleared rather than on every slider move.
        minPlugscoreChanged = true
    }

    override val savedPowerLevel: Pair<Float, Float>
        get() = Pair(savedLowPowerLevel.toFloat(), savedHighPowerLevel.toFloat())

    /**
     * The saved low and high fields stay as load() set them, so onCleared sees the difference.
     */
    override fun onKilowattRangeChanged(lowPowerLevel: Float, highPowerLevel: Float) {
        val lowPowerLevelInt = lowPowerLevel.toInt()
        val highPowerLevelInt = highPowerLevel.toInt()
        sharedPreferences.edit {
            putInt("pref_key_min_power_level_v2", lowPowerLevelInt)
            putInt("pref_key_max_power_level", highPowerLevelInt)
        }
        powerLevelTextLiveData.postValue(getPowerLevelText(lowPowerLevelInt, highPowerLevelInt))
        currentPowerLevelFilter = Pair(lowPowerLevelInt, highPowerLevelInt)
    }

    /**
     * Example: if the configured max is 350, high 350 gives "350+" and high 150 gives "150".
     */
    internal fun getPowerLevelText(lowPowerLevel: Int, highPowerLevel: Int): String {
        val highPowerLevelText = if (highPowerLevel == RemoteConfig.mapFiltersMaxKilowattRange()) {
            // The top of the configured range is shown as open-ended.
            "$highPowerLevel+"
        } else {
            highPowerLevel.toString()
        }
        return stringProvider.getString(R.string.value_kilowatt_range, lowPowerLevel.toString(), highPowerLevelText)
    }

    override val feedbackUrl: String
        get() = RemoteConfig.mapFiltersFeedbackUrl()

    /**
     * Hidden when the flag is on but the URL is empty.
     */
    override fun isFeedbackEnabled() = RemoteConfig.isFeatureMapFiltersFeedbackEnabled() && feedbackUrl.isNotEmpty()

    override fun logShareFeedbackClick() {
        analytics.logEvent("filters_feedback", null)
    }

    override fun onCountryPickerSelection(countryCodeISO: String?) {
        // Only records the change; the config fetch happens in loadFiltersState.
        if (loadedConfigCountryCode != countryCodeISO) {
            // Update config for newly selected country.
            configRequiresUpdate = true
            pendingConfigCountryCode = countryCodeISO
        } else {
            // Cancel any pending requests for update due to previous country changes.
            configRequiresUpdate = false
        }
    }

    /**
     * Each button maps to the same id string that getCurrentAmenityFiltersState checks, so a
     * change here must match there. Ids that match no branch are ignored.
     */
    override fun onAmenityChanged(buttonId: Int, selected: Boolean) {
        if (buttonId == R.id.amenity_dining) {
            updateAmenityPreference("2", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_dining", selected.toString())
        } else if (buttonId == R.id.amenity_restroom) {
            updateAmenityPreference("3", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_restroom", selected.toString())
        } else if (buttonId == R.id.amenity_shopping) {
            updateAmenityPreference("8", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_shopping", selected.toString())
        } else if (buttonId == R.id.amenity_lodging) {
            updateAmenityPreference("1", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_lodging", selected.toString())
        } else if (buttonId == R.id.amenity_park) {
            updateAmenityPreference("6", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_park", selected.toString())
        } else if (buttonId == R.id.amenity_grocery) {
            updateAmenityPreference("9", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_grocery", selected.toString())
        } else if (buttonId == R.id.amenity_wifi) {
            updateAmenityPreference("7", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_wifi", selected.toString())
        } else if (buttonId == R.id.amenity_valet) {
            updateAmenityPreference("5", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_valet", selected.toString())
        } else if (buttonId == R.id.amenity_hiking) {
            updateAmenityPreference("10", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_hiking", selected.toString())
        } else if (buttonId == R.id.amenity_camping) {
            updateAmenityPreference("11", selected)
            logAnalyticsEventWithContentType("filters_select_amenities_camping", selected.toString())
        } else if (buttonId == R.id.amenity_free_charging) {
            updateAmenityFreeCharging(selected)
            logAnalyticsEventWithContentType("filters_select_amenities_free", selected.toString())
        }
    }

    /**
     * Without a content type the event is logged with an empty bundle.
     */
    private fun logAnalyticsEventWithContentType(name: String, contentType: String?) {
        Log.v("MapFiltersViewModel", "logAnalyticsEventWithContentType() called with: name = $name, contentType = $contentType")
        val bundle = Bundle()

        if (contentType != null) {
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        }

        analytics.logEvent(name, bundle)
    }

    /**
     * The boolean marks the 1 to 9 caption, which is a format string that takes the score. Any
     * other value, including the default 0, gives the "off" caption.
     */
    private fun makeMinPlugscoreCaption(minPlugscore: Int): MinPlugscoreCaption {
        return when (minPlugscore) {
            in 1..9 -> {
                MinPlugscoreCaption(true, R.string.caption_plugscore_filter_1_9_format, minPlugscore)
            }
            10 -> {
                MinPlugscoreCaption(false, R.string.caption_plugscore_filter_10, minPlugscore)
            }
            else -> {
                MinPlugscoreCaption(false, R.string.caption_plugscore_filter_off, minPlugscore)
            }
        }
    }

    /**
     * Rebuilds every section from preferences, so changes made on sub-screens (networks, country)
     * appear after this call.
     */
    private fun postFiltersState() {
        // Defaults to 0, which makeMinPlugscoreCaption shows as off.
        val minPlugscore = sharedPreferences.getInt("pref_key_min_plugscore", 0)
        plugscoreValue.postValue(minPlugscore)
        plugscoreCaption.postValue(makeMinPlugscoreCaption(minPlugscore))
        amenityFiltersState.postValue(getCurrentAmenityFiltersState())
        plugSectionState.postValue(getCurrentPlugSectionState())
    }

    private fun updateAmenityFreeCharging(enabled: Boolean) {
        sharedPreferences.edit {
            // The fee filter preference holds the inverse of the free-charging selection.
            putBoolean("pref_key_fee_filter", !enabled)
        }
    }

    private fun updateAmenityPreference(amenityId: String, enabled: Boolean) {
        // Android forbids changing the set instance returned by getStringSet, so the code edits a
        // copy and stores that.
        val amenities: MutableSet<String>? = sharedPreferences.getStringSet("pref_key_amenities_list", null)
        // Create a shallow copy of the returned mutable set for modification
        val amenitiesCopy: MutableSet<String> = amenities?.toHashSet() ?: HashSet()
        // Adding an id that is already there or removing one that is absent leaves the set
        // unchanged, and the set is still written back.
        if (enabled) amenitiesCopy.add(amenityId) else amenitiesCopy.remove(amenityId)
        sharedPreferences.edit {
            putStringSet("pref_key_amenities_list", amenitiesCopy)
        }
    }

    /**
     * Registered in init, so changes made by this class and by other screens set the refresh flag.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Any preference change marks the map as needing a refresh.
        this.sharedPreferences.edit {
            putBoolean("pref_map_needs_refresh", true)
        }
    }

    /**
     * Public so tests can call it directly.
     */
    @VisibleForTesting
    public override fun onCleared() {
        super.onCleared()
        // Log values of changed filters, if any.
        if (minPlugscoreChanged) {
            logAnalyticsEventWithContentType(EVENT_PLUGSCORE_SELECTED, plugscoreValue.value.toString())
        }
        val currentLowPowerLevel = currentPowerLevelFilter.first
        val currentHighPowerLevel = currentPowerLevelFilter.second
        // Logged only when the range differs from the one read in load(), not on each slider
        // change.
        if (savedLowPowerLevel != currentLowPowerLevel) {
            logAnalyticsEventWithContentType(EVENT_MIN_POWER_SELECTED, currentLowPowerLevel.toString())
        }
        if (savedHighPowerLevel != currentHighPowerLevel) {
            logAnalyticsEventWithContentType(EVENT_MAX_POWER_SELECTED, currentHighPowerLevel.toString())
        }
        // Stop waiting for updates to preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    companion object {
        private const val EVENT_COUNTRY_PICKER_BACK = "filters_country_back"
        private const val EVENT_NETWORK_BACK = "filters_network_back"
        private const val EVENT_NETWORK_TOGGLE_ALL = "filters_network_all"
        private const val EVENT_PLUGSCORE_SELECTED = "filters_select_plugscore"
        private const val EVENT_MIN_POWER_SELECTED = "filters_select_kw_min"
        private const val EVENT_MAX_POWER_SELECTED = "filters_select_kw_max"
        private const val EVENT_VEHICLE_PLUGS_CLICKED = "filters_vehicleplugs"
        private const val EVENT_VEHICLE_PLUGS_BACK = "filters_vehicleplugs_back"

        /**
         * Needs APPLICATION_KEY in the creation extras and an Application that is a
         * BaseApplication; otherwise checkNotNull or the cast throws.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val application = checkNotNull(extras[APPLICATION_KEY]) as BaseApplication
                val cognitoUserController = (application).getCognitoUserController()
                val appConfig = (application).appConfig
                val preferences = (application).preferences
                val analytics = (application).firebaseAnalytics
                val stringProvider = (application).stringProvider
                return MapFiltersViewModelImpl(cognitoUserController, appConfig, preferences, analytics, stringProvider, application) as T
            }
        }
    }
}
