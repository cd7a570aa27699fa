/*
 * Holds a user name, an optional avatar URL and a send-message flag, which are empty and hidden by
 * default.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

data class UserInfoVmo(
    val name: String = "",
    val avatarPhotoUrl: String? = null,
    val isSendMessageVisible: Boolean = false,
)
