/*
 * Sets the location's coming-soon flag in the form state to the captured Boolean value.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationComingSoonFormUpdate(
  private val comingSoon: Boolean
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * The rest of the state, including the other location fields, passes through from currentState.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(comingSoon = comingSoon)
    return currentState.copy(location = updatedValue)
  }
}
