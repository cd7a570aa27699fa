/*
 * A state transformer that sets the location's open 24/7 flag to the captured Boolean value.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationOpen247FormUpdate(
  private val open247: Boolean
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * It leaves the hours text as it is, whichever way the flag is set.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(open247 = open247)
    return currentState.copy(location = updatedValue)
  }
}
