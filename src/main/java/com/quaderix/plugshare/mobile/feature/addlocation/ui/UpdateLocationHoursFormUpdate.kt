/*
 * A state transformer that writes the given hours text into the form's location.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationHoursFormUpdate(
  private val hours: String
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * The text is kept even when the open 24/7 flag is set.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(hours = hours)
    return currentState.copy(location = updatedValue)
  }
}
