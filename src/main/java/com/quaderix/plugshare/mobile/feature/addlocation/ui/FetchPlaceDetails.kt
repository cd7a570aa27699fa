/*
 * Looks up a place's display name and coordinates through the view model's Places client, reusing
 * the autocomplete session token, then asks the view to move the camera there.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

import android.util.Log
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.extensions.TAG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

internal suspend fun CoroutineScope.fetchPlaceDetails(
  viewModel: AddEditLocationViewModelImpl,
  placeId: String,
  sessionToken: AutocompleteSessionToken
) {
  try {
    val fields = listOf(Place.Field.DISPLAY_NAME, Place.Field.LOCATION)
    val request = FetchPlaceRequest.builder(placeId, fields)
      .setSessionToken(sessionToken)
      .build()
    // await suspends until the Places task completes; a failed task throws here and ends in the
    // catch below.
    val response = viewModel.placesClient.fetchPlace(request).await()
    val latLng = response.place.location
    // A place with no location sends no event.
    if (latLng != null) {
      viewModel.viewState.addEvent(AddEditLocationEvent.MoveCameraTo(latLng, true))
    }
  } catch (e: Exception) {
    // Failures are only logged, so the camera stays put.
    Log.e(TAG, "Failed to fetch place details", e)
  }
}
