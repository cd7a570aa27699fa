package com.quaderix.plugshare.feature.profile.ui.otheruser

/**
 * Display model for another user's profile card.
 */
data class UserCardVmo(
    val profileImageUrl: String?,
    val name: String?,
    val memberSinceText: String,
    val totalReviews: Int,
    val helpfulReviews: Int,
    val photosAdded: Int,
    val locationsAdded: Int
)
