package com.quaderix.plugshare.map.filters

import androidx.lifecycle.LiveData

private const val TAG = "MapFiltersViewModel"

/**
 * One-shot destinations that MapFiltersViewModelImpl emits through navigation.
 */
sealed class MapFiltersNavigation {
    object ToCountryPicker : MapFiltersNavigation()
    object ToNetworks : MapFiltersNavigation()
    object ToVehiclePlugs : MapFiltersNavigation()
}

interface MapFiltersViewModel {
    val amenityFiltersState: LiveData<AmenityFiltersState>
    val feedbackUrl: String
    val navigation: LiveData<MapFiltersNavigation>
    val plugSectionState: LiveData<PlugSectionState>
    val plugscoreCaption: LiveData<MinPlugscoreCaption>
    val plugscoreValue: LiveData<Int>
    val powerLevelTextLiveData: LiveData<String>
    /**
     * Floats so a range slider can use them directly. The values are whole kilowatts.
     */
    val savedPowerLevel: Pair<Float, Float>
    val updateConfigState: LiveData<UpdateConfigState>

    fun isFeedbackEnabled(): Boolean

    fun load()

    /**
     * In MapFiltersViewModelImpl this may wait on a config refresh, which is reported through
     * updateConfigState.
     */
    fun loadFiltersState()

    fun logCountryPickerBackEvent()

    fun logNetworksBackEvent()

    fun logNetworksToggleAllEvent()

    fun logShareFeedbackClick()

    fun logVehiclePlugsBackEvent()

    fun minPlugscoreValueChanged(value: Float)

    fun navigateToCountryPicker()

    fun navigateToNetworks()

    fun navigateToVehiclePlugs()

    fun onAmenityChanged(buttonId: Int, selected: Boolean)

    fun onCountryPickerSelection(countryCodeISO: String?)

    fun onKilowattRangeChanged(lowPowerLevel: Float, highPowerLevel: Float)
}
