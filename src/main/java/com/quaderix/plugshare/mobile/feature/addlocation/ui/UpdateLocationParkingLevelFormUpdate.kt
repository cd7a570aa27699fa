/*
 * Writes the given parking-level text into the form's location and keeps every other field as it
 * was.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationParkingLevelFormUpdate(
  private val parkingLevel: String
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * The value is held as a String, so it is stored without parsing.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(parkingLevel = parkingLevel)
    return currentState.copy(location = updatedValue)
  }
}
