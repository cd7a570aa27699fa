/*
 * A state transformer that writes the given text into the location's cost description field.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationCostDescriptionFormUpdate(
  private val costDescription: String
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * It does not touch the payment-required flag, which a different transformer sets.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(costDescription = costDescription)
    return currentState.copy(location = updatedValue)
  }
}
