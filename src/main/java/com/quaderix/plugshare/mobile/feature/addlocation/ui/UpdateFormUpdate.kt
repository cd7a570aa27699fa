/*
 * Applies any caller-supplied edit to the form's location by running the block with the current
 * location as receiver.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

import com.quaderix.plugshare.mobile.feature.addlocation.model.LocationVmo

class UpdateFormUpdate(
  private val block: LocationVmo.() -> LocationVmo
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * Whatever the block returns becomes the new location, so it must carry over the fields it does
   * not edit.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.block()
    return currentState.copy(location = updatedValue)
  }
}
