package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.annotation.DrawableRes

/** VMO for plug. */
data class PlugVmo(
  val id: Int,
  val name: String,
  @DrawableRes val plugIconRes: Int,
  val numOfChargers: String,
  val kilowatts: String?,
  val availability: String,
  val networks: List<String>,
  val isAtLeastOnePlugAvailable: Boolean)
