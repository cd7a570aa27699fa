/*
 * Carries the analytics fields gathered for a check-in so they can be handed between Android
 * components as a Parcelable.
 */
package com.quaderix.plugshare.mobile.feature.checkin.createcheckin

import android.os.Parcelable
import com.quaderix.plugshare.core.app.constants.CheckinType
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ReviewSubmittedFromReviewFlow
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, and because three properties are arrays, the generated
 * equals and hashCode compare those arrays by reference, not by content.
 */
@Parcelize
data class CheckinTrackingInfo(
  val amenityTypes: Array<Double>,
  val checkinType: CheckinType,
  val cpoNetwork: Array<String>,
  val firstReview: Boolean,
  val locationAccessType: ReviewSubmittedFromReviewFlow.LocationAccessType,
  val locationId: Int,
  val locationLatLong: String,
  val plugTypes: Array<String>,
  val plugscoreExists: Boolean,
  val pwpsExists: Boolean,
  val checkinButtonPlacement: ReviewSubmittedFromReviewFlow.CheckinButtonPlacement,
) : Parcelable
