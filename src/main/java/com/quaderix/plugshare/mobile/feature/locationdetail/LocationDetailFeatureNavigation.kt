package com.quaderix.plugshare.mobile.feature.locationdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.data.model.review.Review

/**
 * Navigation out of and into a location's detail page.
 */
interface LocationDetailFeatureNavigation {

  fun getAllCheckinsIntent(context: Context, psLocation: PSLocation): Intent

  fun getAllStationsIntent(context: Context, psLocation: PSLocation): Intent

  fun getCheckinDetailIntent(context: Context, review: Review, psLocation: PSLocation): Intent

  fun getCommentCheckInIntent(context: Context, psLocation: PSLocation): Intent

  fun getCouldNotChargeCheckInIntent(context: Context, psLocation: PSLocation): Intent

  fun getCreateChargedSuccessfullyCheckInIntent(context: Context, psLocation: PSLocation): Intent

  fun getCreateChargingNowCheckInIntent(context: Context, psLocation: PSLocation): Intent

  fun getCreateCheckInIntent(
    context: Context,
    psLocation: PSLocation,
    placement: CheckInTapped.CheckinButtonPlacement?
  ): Intent

  fun getLocationAlertsIntent(context: Context, psLocationId: Int, locationName: String): Intent

  fun getNotificationPromptIntent(context: Context): Intent

  fun getPhotoGalleryIntent(
    context: Context,
    psLocationId: Int,
    locationName: String,
    photoId: Int,
    locationTrackingInfo: LocationTrackingInfo
  ): Intent

  fun getUploadPhotoIntent(context: Context, psLocationId: Int, photoUri: Uri): Intent

  fun getWaitingCheckInIntent(context: Context, psLocation: PSLocation): Intent

  fun openLocationInMap(
    context: Context,
    latitude: Double,
    longitude: Double,
    trackingInfo: LocationTrackingInfo
  )

  fun showReportLocationBottomSheet(
    fragmentManager: FragmentManager,
    locationTrackingInfo: LocationTrackingInfo
  )

  fun startLocationDetails(context: Context, psLocationId: Int, postFirstLoadAction: String? = null)

  fun startMyActivity(context: Context, psLocationId: Int)

  /** Opens the app's pay-with-PlugShare station selection for the location. */
  fun startStationSelection(context: Context, psLocationId: Int, plugScore: Double)
}
