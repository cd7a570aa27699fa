/*
 * Sets the location's address in the form state from the given string, keeping the other fields.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationAddressFormUpdate(
  private val address: String
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * An empty string is stored as given, not treated as no change.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(address = address)
    return currentState.copy(location = updatedValue)
  }
}
