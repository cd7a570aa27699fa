/*
 * Handles navigation out of the location detail screen. Most methods build an Intent and return
 * it, while a few start an activity or show a bottom sheet themselves. Which check-in detail
 * screen opens is chosen on each call from a remote-config variant. To open a map, the code counts
 * the apps that handle a geo URI, then starts the only one, shows a chooser, or falls back to a
 * Google Maps web URL.
 */
package com.quaderix.plugshare.ui.locationdetail

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.StructuredQuestionsVariant
import com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail.CheckinDetailActivity2024
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity
import com.quaderix.plugshare.mobile.feature.locationdetail.DirectionsTappedEvent
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.locationdetail.receivers.MapIntentChooserBroadcastReceiver
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationBottomSheet
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationStartingParameters
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryActivity
import com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.AddPhotoActivity
import com.quaderix.plugshare.ui.AllCheckinsActivity
import com.quaderix.plugshare.ui.AllStationsActivity
import com.quaderix.plugshare.ui.CheckInFormFragment
import com.quaderix.plugshare.ui.CheckinDetailActivity
import com.quaderix.plugshare.ui.LocationAlertsActivity
import com.quaderix.plugshare.ui.checkins.CheckinsActivity
import com.quaderix.plugshare.ui.onboarding.notificationprompt.NotificationPromptActivity
import com.quaderix.plugshare.ui.pspayment.stationselection.StationSelectionActivity

/**
 * The remote-config provider is used only by getCheckinDetailIntent, to choose between the legacy
 * and the 2024 check-in detail screens.
 */
class LocationDetailFeatureNavigationImpl(
  private val remoteConfigProvider: RemoteConfigProvider
) : LocationDetailFeatureNavigation {

  override fun getAllCheckinsIntent(context: Context, psLocation: PSLocation): Intent {
    return AllCheckinsActivity.newIntent(context, psLocation)
  }

  override fun getAllStationsIntent(context: Context, psLocation: PSLocation): Intent {
    return AllStationsActivity.newIntent(context, psLocation)
  }

  override fun getCheckinDetailIntent(
    context: Context,
    review: Review,
    psLocation: PSLocation
  ): Intent {
    // The variant is read from the provider on every call rather than stored here, and any value
    // other than BASELINE or UNSPECIFIED opens CheckinDetailActivity2024.
    return when (remoteConfigProvider.checkinPh2Configuration) {
      // FEATURE FLAG OFF: use the legacy checkin detail
      StructuredQuestionsVariant.BASELINE,
      StructuredQuestionsVariant.UNSPECIFIED -> {
        CheckinDetailActivity.newIntent(
          context,
          review,
          psLocation
        )
      }

      // FEATURE FLAG ON: use the new checkin detail
      else -> {
        CheckinDetailActivity2024.newIntent(
          context = context,
          review = review,
          psLocation = psLocation
        )
      }
    }
  }

  /**
   * The comment, could-not-charge, successful-charge, charging-now and waiting intents all call
   * the same CheckInActivity factory with the same trailing 2. They differ only in the
   * CheckInFormFragment form type.
   */
  override fun getCommentCheckInIntent(context: Context, psLocation: PSLocation): Intent {
    return CheckInActivity.newIntent(
      context,
      CheckInFormFragment.FORM_TYPE_TIP,
      psLocation,
      2
    )
  }

  override fun getCouldNotChargeCheckInIntent(context: Context, psLocation: PSLocation): Intent {
    return CheckInActivity.newIntent(
      context,
      CheckInFormFragment.FORM_TYPE_COULD_NOT_CHARGE,
      psLocation,
      2
    )
  }

  override fun getCreateChargedSuccessfullyCheckInIntent(
    context: Context,
    psLocation: PSLocation
  ): Intent {
    return CheckInActivity.newIntent(
      context,
      CheckInFormFragment.FORM_TYPE_SUCCESSFUL_CHARGE,
      psLocation,
      2
    )
  }

  override fun getCreateChargingNowCheckInIntent(context: Context, psLocation: PSLocation): Intent {
    return CheckInActivity.newIntent(
      context,
      CheckInFormFragment.FORM_TYPE_CHARGING_NOW,
      psLocation,
      2
    )
  }

  override fun getCreateCheckInIntent(
    context: Context,
    psLocation: PSLocation,
    placement: CheckInTapped.CheckinButtonPlacement?
  ): Intent {
    // A null placement falls to else and sends 0, which CheckInActivity also tracks as other.
    val editEntrypoint = when(placement) {
      // Example: a tap on the primary action button sends 1, a tap inside the reviews section
      // sends 2, and OTHER sends 3, so 0 comes only from the else branch.
      CheckInTapped.CheckinButtonPlacement.PRIMARY_ACTION_BUTTON -> 1
      CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION -> 2
      CheckInTapped.CheckinButtonPlacement.OTHER -> 3
      else -> 0
    }
    return CheckInActivity.newIntentWithPlacement(
      context,
      psLocation,
      editEntrypoint
    )
  }

  override fun getLocationAlertsIntent(
    context: Context,
    psLocationId: Int,
    locationName: String
  ): Intent {
    // The intent is built by hand, so the literal keys location_id and location_name are the only
    // link to LocationAlertsActivity. Renaming a key here means changing it where it is read too.
    val intent = Intent(context, LocationAlertsActivity::class.java)
    intent.putExtra("location_id", psLocationId)
    intent.putExtra("location_name", locationName)
    return intent
  }

  override fun getNotificationPromptIntent(context: Context): Intent {
    return Intent(context, NotificationPromptActivity::class.java)
  }

  override fun getPhotoGalleryIntent(
    context: Context,
    psLocationId: Int,
    locationName: String,
    photoId: Int,
    locationTrackingInfo: LocationTrackingInfo
  ): Intent {
    return PhotoGalleryActivity.newIntent(
      context,
      psLocationId,
      locationName,
      selectedPhotoId = photoId,
      locationTrackingInfo = locationTrackingInfo
    )
  }

  override fun getUploadPhotoIntent(
    context: Context,
    psLocationId: Int,
    photoUri: Uri
  ): Intent {
    return AddPhotoActivity.newIntent(
      context,
      psLocationId,
      photoUri
    )
  }

  override fun getWaitingCheckInIntent(context: Context, psLocation: PSLocation): Intent {
    return CheckInActivity.newIntent(
      context,
      CheckInFormFragment.FORM_TYPE_WAITING,
      psLocation,
      2
    )
  }

  override fun openLocationInMap(
    context: Context,
    latitude: Double,
    longitude: Double,
    trackingInfo: LocationTrackingInfo
  ) {
    // The geo URI centres on 0,0 and puts the coordinates in the query. For example, 37.4 and
    // -122.1 become geo:0,0?q=37.4,-122.1.
    val gmmIntentUri = Uri.parse("geo:0,0?q=$latitude,$longitude")
    val mapIntent = Intent(Intent.ACTION_VIEW).also {
      it.data = gmmIntentUri
    }
    val packageManager = context.packageManager
    // Flags of 0 return every matching activity, not only default ones, and the number of matches
    // decides the branch below.
    val mapOptionList = packageManager.queryIntentActivities(mapIntent, 0)

    if (mapOptionList.isEmpty()) {
      openLocationWithGoogleMapsUrl(context, latitude, longitude, trackingInfo)
    } else if (mapOptionList.size == 1) {
      // With exactly one handler, the package is known before launch, so it is tracked right after
      // starting the intent and no chooser is needed.
      val activityInfo = mapOptionList[0].activityInfo
      val findablePackageName = activityInfo.packageName
      context.startActivity(mapIntent)
      Monitoring.track(DirectionsTappedEvent(findablePackageName, trackingInfo))
    } else {
      // With several handlers, the user's choice is known only after this method returns, through
      // the broadcast set up in createOpenLocationInMapChooser, so nothing is tracked here.
      val openMapIntentChooser = createOpenLocationInMapChooser(context, trackingInfo, mapIntent)
      if (openMapIntentChooser.resolveActivity(packageManager) != null) {
        context.startActivity(openMapIntentChooser)
      } else {
        // try launching just the plain old map intent and see what happens
        context.startActivity(mapIntent)
      }
    }
  }

  override fun showReportLocationBottomSheet(
    fragmentManager: FragmentManager,
    locationTrackingInfo: LocationTrackingInfo
  ) {
    val args = ReportLocationBottomSheet.createArgBundle(ReportLocationStartingParameters(
      trackingInfo = locationTrackingInfo,
      locationName = locationTrackingInfo.name
    ))
    val reportLocationBottomSheet = ReportLocationBottomSheet()
    reportLocationBottomSheet.arguments = args
    // A null tag means the sheet cannot be found by tag later, and each call adds another sheet on
    // top of any that are already showing.
    reportLocationBottomSheet.show(fragmentManager, null)
  }

  override fun startLocationDetails(
    context: Context,
    psLocationId: Int,
    postFirstLoadAction: String?
  ) {
    val intent = Intent(context, LocationDetailActivity::class.java)
    // Only the location id is passed, under KEY_PS_LOCATION_ID, plus the optional post-first-load
    // action, which is stored even when it is null.
    intent.putExtra("KEY_PS_LOCATION_ID", psLocationId)
    intent.putExtra(
      "post_first_load_action",
      postFirstLoadAction
    )
    context.startActivity(intent)
  }

  override fun startMyActivity(context: Context, psLocationId: Int) {
    CheckinsActivity.start(context, psLocationId)
  }

  override fun startStationSelection(context: Context, psLocationId: Int, plugScore: Double) {
    StationSelectionActivity.start(context, psLocationId, plugScore)
  }

  // begin deep link helpers

  private fun openLocationWithGoogleMapsUrl(
    context: Context,
    latitude: Double,
    longitude: Double,
    locationTrackingInfo: LocationTrackingInfo
  ) {
    val queryString = "$latitude,$longitude"
    val gmmIntentUri = "http://maps.google.com/maps?f=q&q=$queryString"
    val baseIntent =
      Intent(Intent.ACTION_VIEW, Uri.parse(gmmIntentUri))
    // check if we can handle the intent url
    val componentName = baseIntent.resolveActivity(context.packageManager)
    // The resolved component supplies the package to track. When nothing resolves, the method
    // returns without launching or tracking anything.
    if (componentName != null) {
      context.startActivity(baseIntent)
      val packageName = componentName.packageName
      Monitoring.track(DirectionsTappedEvent(packageName, locationTrackingInfo))
    }
  }

  // Wraps the map intent in a chooser that reports the chosen component to
  // MapIntentChooserBroadcastReceiver along with the tracking info.
  private fun createOpenLocationInMapChooser(
    context: Context,
    locationTrackingInfo: LocationTrackingInfo,
    baseIntent: Intent
  ): Intent {
    // The chooser fires this explicit broadcast after the user picks an app, adding the chosen
    // component to the extras next to TRACKING_INFO.
    val deepLinkIntent = Intent(context, MapIntentChooserBroadcastReceiver::class.java)
    deepLinkIntent.putExtra(
      "TRACKING_INFO", locationTrackingInfo
    )
    // From Android 12 (above R), a PendingIntent must declare its mutability. It is made mutable
    // so the chooser can add the chosen component; older versions allow this by default.
    val flags = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
      PendingIntent.FLAG_UPDATE_CURRENT
    }
    // The fixed request code 123 together with FLAG_UPDATE_CURRENT means every call reuses one
    // PendingIntent and replaces its tracking extra with that of the latest location.
    val pendingIntent = PendingIntent.getBroadcast(context, 123, deepLinkIntent, flags).intentSender
    return Intent.createChooser(baseIntent, null, pendingIntent)
  }
}
