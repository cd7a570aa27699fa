package com.quaderix.plugshare.mobile.framework.ui.countrypicker

import androidx.lifecycle.LiveData

/**
 * ViewModel for the Country Picker.
 */
interface CountryPickerViewModel {
    /**
     * A LiveData<List < Country>> that contains the list of countries.
     */
    val countryList: LiveData<List<Country>>

    /**
     * A LiveData<SelectedPositionUpdate> that contains updates of the selected position in the
     * country list.
     */
    val selectedPositionUpdate: LiveData<SelectedPositionUpdate>

    /**
     * The currently selected position in the country list.
     */
    var selectedPosition: Int

    /**
     * Loads the list of countries.
     */
    fun loadCountries()

    /**
     * Called when a row in the country list is tapped by the user.
     *
     * @param country The country that was tapped in the list.
     */
    fun onCountryClicked(country: Country)
}
