/*
 * Contract the picker fragment relies on: a country list, the current selection, selection-change
 * events, loading and click handling.
 */
package com.quaderix.plugshare.map.filters.country

import androidx.lifecycle.LiveData

internal interface CountryPickerViewModel {
    val countryList: LiveData<List<Country>>
    val selectedPosition: Int
    val selectedPositionUpdate: LiveData<SelectedPositionUpdate>
    fun loadCountries()
    fun onCountryClicked(country: Country)
}
