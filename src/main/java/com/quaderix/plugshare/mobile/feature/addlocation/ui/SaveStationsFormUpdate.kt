/*
 * Builds a form-state transformer that puts a given station list into the location, leaving the
 * other state fields as they are.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo

class SaveStationsFormUpdate(
  private val stations: List<StationVmo>
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * The whole list is swapped in, not merged, so an empty list clears every station.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(stations = stations)
    return currentState.copy(location = updatedValue)
  }
}
