/*
 * Builds the country list for the location filter picker and saves the user's choice in shared
 * preferences. loadCountries must run before onCountryClicked, because both use the lateinit list
 * that it fills. It publishes the list and the stored selection through LiveData. A click saves
 * the country code, finds its position and emits an update that also carries the previous
 * position, so the view can redraw both rows.
 */
package com.quaderix.plugshare.map.filters.country

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.resource.StringProvider
import com.quaderix.plugshare.map.R
import java.util.Locale

internal class CountryPickerViewModelImpl(
    private val preferences: SharedPreferences,
    private val stringProvider: StringProvider
) : ViewModel(), CountryPickerViewModel {

    companion object {
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Needs the application in the creation extras and casts it to BaseApplication; a
                // missing key makes checkNotNull throw.
                val application = checkNotNull(extras[APPLICATION_KEY]) as BaseApplication
                return CountryPickerViewModelImpl(
                    preferences = application.preferences,
                    stringProvider = application.stringProvider
                ) as T
            }
        }
    }

    private lateinit var currentCountries: MutableList<Country>

    override var selectedPosition: Int = 0
    override val countryList: MutableLiveData<List<Country>> = MutableLiveData()
    override val selectedPositionUpdate = MutableLiveData<SelectedPositionUpdate>()

    private fun findPositionForCountryCode(countryCode: String?): Int {
        // A null code matches the first entry, whose code is null. An unknown code also falls back
        // to position 0: indexOfFirst returns -1, and takeIf turns that into 0.
        return currentCountries.indexOfFirst { it.countryCodeISO == countryCode }.takeIf { it >= 0 } ?: 0
    }

    override fun loadCountries() {
        val isoCountries = Locale.getISOCountries()
        currentCountries =
            isoCountries.map { code -> Locale("", code).displayCountry to code }
                .map { Country(name = it.first, countryCodeISO = it.second) }
                .toMutableList()
        currentCountries.sortBy { it.name }
        // Inserted after sorting so the current-location entry, whose code is null, stays at index
        // 0 and every country moves down by one.
        currentCountries.add(0, Country(name = stringProvider.getString(R.string.current_location), countryCodeISO = null))
        countryList.value = currentCountries
        val selectedCountryCode = preferences.getString("pref_key_location_filter_country", null)
        selectedPosition = findPositionForCountryCode(selectedCountryCode)
        selectedPositionUpdate.value = SelectedPositionUpdate(oldPosition = null, newPosition = selectedPosition, selectedCountryCode)
    }

    override fun onCountryClicked(country: Country) {
        with(preferences.edit()) {
            putString("pref_key_location_filter_country", country.countryCodeISO)
            apply()
        }
        selectedPosition = findPositionForCountryCode(country.countryCodeISO)
        // Read before the new value is set, so it holds the row that was highlighted before, or
        // null if no update has been emitted yet.
        val oldPosition = selectedPositionUpdate.value?.newPosition
        selectedPositionUpdate.value = SelectedPositionUpdate(oldPosition = oldPosition, newPosition = selectedPosition, country.countryCodeISO)
    }
}
