/*
 * Carries a signed-in user's optional profile details and four contribution counts, plus a flag
 * marking the statistics as still loading.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me

data class SignedInUserVmo(
    val isStatsLoading: Boolean = false,
    val profileImageUrl: String?,
    val name: String?,
    val email: String?,
    val vehicleName: String?,
    val totalReviews: Int,
    val helpfulReviews: Int,
    val photosAdded: Int,
    val locationsAdded: Int,
    val statsUpdatedDateString: String?
)
