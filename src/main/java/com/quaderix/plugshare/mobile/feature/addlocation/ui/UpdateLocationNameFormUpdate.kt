/*
 * Sets the location's name in the form state to the given string.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationNameFormUpdate(
  private val name: String
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * Like the other updates, it returns a new state built from currentState.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(name = name)
    return currentState.copy(location = updatedValue)
  }
}
