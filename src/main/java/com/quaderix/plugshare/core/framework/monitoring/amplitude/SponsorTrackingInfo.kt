/*
 * Location and campaign details for sponsor events; locationId, as a string, is the default
 * uniqueEventId used to track one-time events.
 */
package com.quaderix.plugshare.core.framework.monitoring.amplitude

data class SponsorTrackingInfo(
  val locationId: Int,
  val locationName: String,
  val locationCity: String?,
  val sponsoredCampaignName: String?,
)
