/*
 * A state transformer that replaces the location's amenity list with the one it holds.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

import com.quaderix.plugshare.core.data.model.Amenity

class UpdateLocationAmenitiesFormUpdate(
  private val amenities: List<Amenity>
) : (AddEditLocationMainState) -> AddEditLocationMainState {
  /**
   * The list replaces the old one whole, so passing an empty list removes all amenities.
   */
  override fun invoke(currentState: AddEditLocationMainState): AddEditLocationMainState {
    val updatedValue = currentState.location.copy(amenities = amenities)
    return currentState.copy(location = updatedValue)
  }
}
