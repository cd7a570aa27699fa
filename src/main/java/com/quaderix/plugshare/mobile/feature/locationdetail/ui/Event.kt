/*
 * Declares the closed set of events that the location detail UI can emit, as subclasses of a
 * sealed class built on BaseUIEvent, so a Kotlin `when` over Event can cover every case without an
 * else branch. Events that carry fields are data classes, so two with equal fields compare equal.
 * Events with no fields are plain classes, so each instance equals only itself.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class Event : BaseUIEvent() {

  /**
   * As a plain class, two NavigateBackEvent instances are never equal to each other, which keeps
   * value-based comparison from treating repeated events as one.
   */
  class NavigateBackEvent : Event()

  /**
   * registerPlacement defaults to null, so this event can be created with no arguments when no
   * placement applies.
   */
  data class NavigateToLoginEvent(
    val registerPlacement: AccountRegistration.RegisterPlacement? = null,
  ) : Event()

  data class ViewChargersEvent(
    val psLocation: PSLocation,
  ) : Event()

  /**
   * Unlike the other check-in events, this one also records which CheckInButtonPlacement started
   * it.
   */
  data class CheckInEvent(
    val psLocation: PSLocation,
    val buttonPlacement: CheckInButtonPlacement,
  ) : Event()

  data class CheckInCommentEvent(val psLocation: PSLocation) : Event()

  data class CheckInCouldNotChargeEvent(val psLocation: PSLocation) : Event()

  data class CheckInChargedSuccessfullyEvent(val psLocation: PSLocation) : Event()

  data class CheckInChargingNowEvent(val psLocation: PSLocation) : Event()

  data class CheckInWaitingEvent(val psLocation: PSLocation) : Event()

  class ScrollToCheckinsEvent : Event()

  data class ShowSingleCheckinEvent(
    val review: Review,
    val psLocation: PSLocation,
  ) : Event()

  data class ShowAllCheckinsEvent(
    val psLocation: PSLocation,
  ) : Event()

  /**
   * Carries the id and coordinates as plain values rather than a whole PSLocation.
   */
  data class OpenMarkLocationEvent(
    val locationId: Int,
    val latitude: Double,
    val longitude: Double,
  ) : Event()

  data class ViewMyActivityEvent(val locationId: Int) : Event()

  data class AddPhotoEvent(val locationId: Int) : Event()

  /**
   * The three plain values together with trackingInfo are all required, so the gallery event
   * cannot be built without a selected photo id.
   */
  data class ViewPhotoGalleryEvent(
    val locationId: Int,
    val locationName: String,
    val selectedPhotoId: Int,
    val trackingInfo: LocationTrackingInfo,
  ) : Event()

  data class LaunchDirectionsEvent(
    val latitude: Double,
    val longitude: Double,
    val trackingInfo: LocationTrackingInfo,
  ) : Event()

  data class ReportLocationEvent(
    val trackingInfo: LocationTrackingInfo,
    val locationName: String,
  ) : Event()

  data class ViewNearbyLocationsEvent(val psLocation: PSLocation) : Event()

  data class ShareLocationEvent(
    val subject: String,
    val url: String,
  ) : Event()

  data class DialPhoneEvent(
    val phoneNumber: String,
  ) : Event()

  data class OpenUrlEvent(
    val title: String,
    val url: String,
  ) : Event()

  data class AlertLocationEvent(
    val locationId: Int,
    val locationName: String,
  ) : Event()

  data class EditLocationEvent(val psLocation: PSLocation) : Event()

  data class SendMessageEvent(val user: User) : Event()

  /**
   * The dialog and snackbar events below only wrap a config object, so all of their content comes
   * from ShowDialogEventConfig or ShowSnackBarEventConfig.
   */
  data class ShowDialogEvent(
    val config: ShowDialogEventConfig,
  ) : Event()

  data class ShowSnackBarEvent(
    val config: ShowSnackBarEventConfig,
  ) : Event()

  data class LaunchPayWithPlugShareEvent(val psLocation: PSLocation) : Event()

  class ShowRequestPwpsDialogEvent : Event()

  class ShowRequireEmailConfirmationDialogEvent : Event()

  data class ShowCallOutInfoDialogEvent(val title: String, val message: String) : Event()

  data class ShareFeedbackEvent(val title: String, val url: String) : Event()

  class ShowNotificationPromptEvent : Event()

  /**
   * address and drivingDistance are nullable, while reviewSummaryId, locationName and
   * rsaiComponent must always be given.
   */
  data class ReportReviewSummaryEvent(
    val reviewSummaryId: Int,
    val locationName: String,
    val address: String?,
    val drivingDistance: String?,
    val rsaiComponent: String,
  ) : Event()
}
