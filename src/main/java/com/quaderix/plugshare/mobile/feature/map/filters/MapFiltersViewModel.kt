/*
 * Declares the contract between the map filter screen and its view model. Observable state such as
 * outlets, location counts and section states comes as LiveData. Values read once, such as the
 * saved power level, plugscore and coming-soon option, are plain properties. Methods report UI
 * events, navigation requests and analytics logging, and a pair of calls starts and stops
 * listening for preference changes.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

import androidx.lifecycle.LiveData
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption
import com.quaderix.plugshare.mobile.feature.map.filters.vehicleplugs.OutletFilter

interface MapFiltersViewModel {
    /**
     * Declared first among the loading entry points; loadFiltersState is the other.
     */
    fun load()

    fun syncOutlets()

    fun isFeedbackEnabled(): Boolean

    /**
     * Outlets are split into incompatible and compatible lists, and onPlugCheckedChange reports a
     * toggle together with the list it came from.
     */
    val incompatibleOutlets: LiveData<List<OutletFilter>>

    val compatibleOutlets: LiveData<List<OutletFilter>>

    val numMorePlugsSelected: LiveData<Int>

    val isMoreOutletsVisible: LiveData<Boolean>

    val powerLevelTextLiveData: LiveData<String>

    val savedMinStationCount: Int

    val plugSectionStateLiveData: LiveData<PlugSectionState>

    val resetStateLiveData: LiveData<DefaultMapFiltersState>

    val amenityFiltersState: AmenityFiltersState

    val parkingFiltersState: ParkingFiltersState

    val additionalFiltersState: AdditionalFiltersState

    fun isAdditionalFilterChecked(filter: AdditionalFilter): Boolean

    val feedbackUrl: String

    /**
     * The low and high kilowatt bounds as floats, in the form the range slider uses.
     */
    val savedPowerLevel: Pair<Float, Float>

    val savedPlugscore: Int

    val minPlugscoreState: LiveData<MinPlugscoreState>

    val savedComingSoonOption: ComingSoonOption

    val isFastChargingCaptionVisible: LiveData<Boolean>

    fun navigateToNetworks()

    val locationCountText: LiveData<String>

    val locationCountLoading: LiveData<Boolean>

    fun onPlugCheckedChange(isIncompatible: Boolean, outlet: Outlet)

    fun onKilowattRangeChanged(minValue: Float, maxValue: Float)

    fun minPlugscoreValueChanged(plugscoreValue: Float)

    fun navigateToVehiclePlugs()

    val navigation: LiveData<MapFiltersNavigation>

    fun onCountryPickerSelection(countryCode: String?)

    /**
     * Paired with registerOnSharedPreferenceChangeListener so a screen can pause and resume
     * listening.
     */
    fun unregisterOnSharedPreferenceChangeListener()

    fun registerOnSharedPreferenceChangeListener()

    fun navigateToCountryPicker()

    fun logMapFilterBackEvent()

    fun logVehiclePlugsBackEvent()

    fun logNetworksBackEvent()

    fun logCountryPickerBackEvent()

    fun logNetworksToggleAllEvent()

    fun onMinStationCountChanged(minStationCount: Int)

    fun logShareFeedbackClick()

    fun onResetFiltersClicked()

    fun logFiltersResetClickedEvent()

    /**
     * Reports refresh progress and errors while config is updated for a newly chosen country.
     */
    val updateConfigState: LiveData<UpdateConfigState>

    val vehicleName: LiveData<String>

    fun onVehicleNameClicked()

    fun loadFiltersState()

    fun setMapRegion(mapRegion: MapRegion)

    /**
     * Returns a Boolean result for the toggled filter.
     */
    fun onToggleableFilterChanged(filter: ToggleableFilter, checked: Boolean): Boolean

    fun onComingSoonOptionChanged(option: ComingSoonOption)
}
