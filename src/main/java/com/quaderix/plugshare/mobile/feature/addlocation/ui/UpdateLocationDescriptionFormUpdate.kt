/*
 * Sets the location's free-text description in the form state, leaving the rest of the location as
 * it was.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationDescriptionFormUpdate(
  private val description: String
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * The string is stored without trimming or other checks.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(description = description)
    return currentState.copy(location = updatedValue)
  }
}
