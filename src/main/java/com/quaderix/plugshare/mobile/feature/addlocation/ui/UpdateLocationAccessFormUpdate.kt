/*
 * A state transformer that sets the location's access code from the integer it was built with.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

class UpdateLocationAccessFormUpdate(
  private val access: Int
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * No range check is made here; any Int is stored.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(access = access)
    return currentState.copy(location = updatedValue)
  }
}
