/*
 * Immutable card data: nullable image URL and name, preformatted member-since text, and four
 * integer counts.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.otheruser

data class UserCardVmo(
    val profileImageUrl: String?,
    val name: String?,
    val memberSinceText: String,
    val totalReviews: Int,
    val helpfulReviews: Int,
    val photosAdded: Int,
    val locationsAdded: Int,
)
