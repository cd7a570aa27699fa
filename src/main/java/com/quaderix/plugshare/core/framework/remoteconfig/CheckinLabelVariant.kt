/*
 * Maps check-in label variants to their string values and back.
 */
package com.quaderix.plugshare.core.framework.remoteconfig

enum class CheckinLabelVariant(val value: String) {
  DEFAULT("default"),
  CHECK_IN("check_in"),
  LEAVE_REVIEW("leave_review"),
  REVIEW_LOCATION("review_location"),
  SHARE_EXPERIENCE("share_experience"),
  ADD_REVIEW("add_review");

  companion object {
    /**
     * Matching is exact and case-sensitive, so an unknown or empty string such as "Check_In" falls
     * back to DEFAULT.
     */
    fun fromString(value: String): CheckinLabelVariant {
      return CheckinLabelVariant.entries.find { it.value == value } ?: DEFAULT
    }
  }
}
