/*
 * A state transformer that records whether payment is required for the location.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationPaymentRequiredFormUpdate(
  private val paymentRequired: Boolean
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    // The flag is stored in the location's cost field, since there is no field named
    // paymentRequired.
    val updatedValue = currentState.location.copy(cost = paymentRequired)
    return currentState.copy(location = updatedValue)
  }
}
