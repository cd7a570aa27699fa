/*
 * Defines the contract between the map filters screens and their state holder. The UI observes
 * read-only LiveData streams, reads a few plain values once, and calls the methods on user input
 * and back presses. Navigation requests are emitted as MapFiltersNavigation objects on the
 * navigation stream instead of being made as direct calls.
 */
package com.quaderix.plugshare.map.filters

import androidx.lifecycle.LiveData
import kotlin.Pair

private const val TAG = "MapFiltersViewModel"

/**
 * The targets carry no arguments, so each one is a singleton object.
 */
sealed class MapFiltersNavigation {
    object ToCountryPicker : MapFiltersNavigation()
    object ToNetworks : MapFiltersNavigation()
    object ToVehiclePlugs : MapFiltersNavigation()
}

interface MapFiltersViewModel {

    fun isFeedbackEnabled(): Boolean
    val feedbackUrl: String
    val plugscoreCaption: LiveData<MinPlugscoreCaption>
    val plugscoreValue: LiveData<Int>
    val plugSectionState: LiveData<PlugSectionState>
    val powerLevelTextLiveData: LiveData<String>
    /**
     * This is a plain Pair rather than LiveData, so it is read once and not observed.
     */
    val savedPowerLevel: Pair<Float, Float>
    val amenityFiltersState: LiveData<AmenityFiltersState>
    val updateConfigState: LiveData<UpdateConfigState>
    val navigation: LiveData<MapFiltersNavigation>

    fun loadFiltersState()
    fun load()
    fun onAmenityChanged(buttonId: Int, selected: Boolean)
    fun logShareFeedbackClick()
    fun navigateToNetworks()
    fun logNetworksBackEvent()
    fun navigateToCountryPicker()
    fun logCountryPickerBackEvent()
    fun onCountryPickerSelection(countryCodeISO: String?)
    fun onKilowattRangeChanged(lowPowerLevel: Float, highPowerLevel: Float)
    fun logNetworksToggleAllEvent()
    fun navigateToVehiclePlugs()
    fun logVehiclePlugsBackEvent()
    fun minPlugscoreValueChanged(value: Float)
}
