package com.quaderix.plugshare.mobile.feature.map.filters.country;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * ViewModel for the Country Picker.
 */
public interface CountryPickerViewModel {

  /**
   * A LiveData<List < Country>> that contains the list of countries.
   */
  @NotNull
  LiveData<List<Country>> getCountryList();

  /**
   * A LiveData<SelectedPositionUpdate> that contains updates of the selected position in the
   * country list.
   */
  @NotNull
  LiveData<SelectedPositionUpdate> getSelectedPositionUpdate();

  /**
   * The currently selected position in the country list.
   */
  int getSelectedPosition();

  /**
   * Loads the list of countries.
   */
  void loadCountries();

  /**
   * Called when a row in the country list is tapped by the user.
   *
   * @param country The country that was tapped in the list.
   */
  void onCountryClicked(@NotNull Country country);
}
