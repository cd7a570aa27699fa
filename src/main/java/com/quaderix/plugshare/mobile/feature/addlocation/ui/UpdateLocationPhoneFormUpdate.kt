/*
 * Sets the location's phone number in the form state to the given string.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationPhoneFormUpdate(
  private val phone: String
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * The number is stored as typed, with no format check.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(phone = phone)
    return currentState.copy(location = updatedValue)
  }
}
