package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.decodeProblem
import com.quaderix.plugshare.core.app.extensions.profilePhotoUrl
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.Station
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.framework.ui.util.ReviewMapper
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Maps Review domain model to the view models of the check-in detail screen.
 */
public class CheckinDetailMapper(
  private val appConfig: AppConfig,
  private val userController: CognitoUserController,
  private val stringProvider: StringProvider,
  private val reviewMapper: ReviewMapper,
) {

  /**
   * Localized formatters take the default locale when they are built. This mapper is a Koin
   * single, so a later locale change is not picked up.
   */
  private val checkinDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
  private val checkinTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

  /**
   * Transforms Review domain model to CheckinDetailVmo.
   */
  public fun toCheckinDetailVmo(
    review: Review,
    stations: List<Station>,
    showLayout2: Boolean = false,
  ): CheckinDetailVmo {
    // Icon and label depend on the rating: 1 = charged, -1 = could not charge, else comment only
    val (iconRes, typeStringRes) = when (review.rating) {
      1 -> Pair(
        R.drawable.ic_checkin_positive,
        com.quaderix.plugshare.mobile.feature.checkin.R.string.type_charged_successfully
      )

      -1 -> Pair(
        R.drawable.ic_checkin_negative,
        com.quaderix.plugshare.mobile.feature.checkin.R.string.type_could_not_charge
      )

      else -> Pair(
        R.drawable.ic_checkin_comment,
        com.quaderix.plugshare.mobile.feature.checkin.R.string.type_comment_only
      )
    }
    // The creation time is shown in the device's current time zone, as the medium date and short
    // time joined by one space.
    val checkinDateTime = LocalDateTime.ofInstant(
      review.createdAt.toInstant(),
      ZoneId.systemDefault()
    )
    val formattedDate = checkinDateTime.format(checkinDateFormatter)
    val formattedTime = checkinDateTime.format(checkinTimeFormatter)
    val dateTimeString = "$formattedDate $formattedTime"
    val stationName = when {
      // A missing or zero station id means no station; an id not found in the stations list also
      // gives no name.
      review.stationId == null || review.stationId == 0 -> null
      else -> stations.firstOrNull { it.id == review.stationId }?.name
    }
    val connectorName = when {
      review.connectorType == 0 -> null
      else -> appConfig.getOutletShortName(review.connectorType, 0)
    }
    val kw =
      if (review.kilowatts > 0) {
        // A zero or negative kilowatt value leaves the kW part out.
        stringProvider.getString(
          com.quaderix.plugshare.mobile.framework.ui.R.string.kw_format,
          review.kilowatts
        )
      } else null
    val stationConnectorKw = when {
      // A null or blank station name is dropped, and so are null connector and kW parts. For
      // example, name, connector and kW give "Name | Connector | kW", and with only kW set you get
      // just the kW text. If all are missing, the result is an empty string.
      stationName.isNullOrBlank() -> listOfNotNull(connectorName, kw)
      else -> listOfNotNull(stationName, connectorName, kw)
    }.joinToString(separator = " | ")
    // Quick review answers are shown only in the second layout and when at least one answer list
    // is non-empty.
    val hasAnswers = showLayout2 &&
        (!review.positiveAnswers.isNullOrEmpty() ||
        !review.negativeAnswers.isNullOrEmpty() ||
        !review.pricingAnswers.isNullOrEmpty())

    return CheckinDetailVmo(
      icon = iconRes,
      checkinTypeText = typeStringRes,
      dateText = dateTimeString,
      vehicle = review.vehicleName,
      stationName = stationName,
      connectorPowerText = stationConnectorKw,
      showAnswers = hasAnswers,
      positiveAnswers = review.positiveAnswers,
      negativeAnswers = review.negativeAnswers,
      pricingAnswers = review.pricingAnswers,
      problemLabel = review.decodeProblem(stringProvider),
      comment = review.comment,
      reactionList = reviewMapper.toReactions(review),
      networkResponse = review.response
    )
  }

  /**
   * Transforms to UserInfoVmo for rendering the user info header.
   */
  public fun toUserInfoVmo(review: Review): UserInfoVmo {
    // A missing user, or a null or blank display name, falls back to the anonymous name.
    val name = review.user?.displayName
      .takeUnless { it.isNullOrBlank() } ?: stringProvider.getString(R.string.anonymous_user_name)

    val photoUrl = review.user?.profilePhotoUrl()

    // Treated as the current user unless both users are known and the review's user is not deleted
    val isCurrentUser =
      if (userController.user != null && review.user != null && !review.user.isDeleted) {
        userController.user!!.id == review.user.id
      } else {
        true
      }

    // Send-message is offered only when both users are known, the review's user is not deleted,
    // and the ids differ.
    return UserInfoVmo(
      name = name,
      avatarPhotoUrl = photoUrl,
      isSendMessageVisible = !isCurrentUser,
    )
  }

  public fun toToolbarVmo(
    review: Review,
    psLocation: PSLocation,
  ): ToolbarVmo {
    // Signed-out users never get the edit and delete buttons.
    val isMyCheckin: Boolean =
      if (userController.isSignedIn) {
        (userController.user?.id == review.user?.id)
      } else {
        false
      }

    return ToolbarVmo(
      title = psLocation.name,
      isEditVisible = isMyCheckin,
      isDeleteVisible = isMyCheckin
    )
  }
}
