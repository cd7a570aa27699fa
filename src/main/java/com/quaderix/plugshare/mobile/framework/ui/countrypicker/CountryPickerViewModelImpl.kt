/*
 * Builds the list a country picker shows and tracks which row is selected, saving each choice to
 * the map filter preferences. loadCountries must run before onCountryClicked or
 * findPositionForCountryCode, because both read the lateinit list it fills. Row 0 is a
 * current-location entry with a null code.
 */
package com.quaderix.plugshare.mobile.framework.ui.countrypicker

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import java.util.Locale

class CountryPickerViewModelImpl(
    private val mapFilterPreferences: MobileMapFilterPreferences,
    private val stringProvider: StringProvider,
) : ViewModel(), CountryPickerViewModel {

    override val countryList = MutableLiveData<List<Country>>()
    override val selectedPositionUpdate = MutableLiveData<SelectedPositionUpdate>()
    override var selectedPosition = 0

    private lateinit var currentCountries: List<Country>

    override fun loadCountries() {
        // Names come from the default locale, so the sort order follows that locale. The
        // current-location row is added after sorting so it stays at index 0.
        currentCountries = Locale.getISOCountries()
            .map { Locale("", it).displayCountry to it }
            .map { Country(it.first, it.second) }
            .sortedBy { it.name }
            .toMutableList().apply {
                val currentLocationString = stringProvider.getString(R.string.current_location)
                add(0, Country(currentLocationString, null))
            }

        // A stored null code matches the current-location row.
        selectedPosition = findPositionForCountryCode(mapFilterPreferences.countryCode)

        countryList.value = currentCountries
    }

    override fun onCountryClicked(country: Country) {
        mapFilterPreferences.edit { it.setCountryCode(country.countryCodeISO) }

        val oldSelectedPosition = selectedPosition

        // For example, clicking the entry at index 5 after row 0 gives the update (0, 5, its
        // code).
        selectedPosition = findPositionForCountryCode(country.countryCodeISO)

        selectedPositionUpdate.value = SelectedPositionUpdate(
            oldSelectedPosition,
            selectedPosition,
            country.countryCodeISO,
        )
    }

    @VisibleForTesting
    internal fun findPositionForCountryCode(code: String?): Int {
        // get the position of the country with the given code
        var position = currentCountries.indexOfFirst {
            it.countryCodeISO == code
        }

        // fall back to the first entry when no country matches
        if (position < 0) {
            // Index 0 is the current-location entry, so an unknown code shows as current location.
            position = 0
        }

        return position
    }
}
