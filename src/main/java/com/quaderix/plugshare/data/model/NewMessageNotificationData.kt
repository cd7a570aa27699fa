/*
 * Holds new-message notification fields, each nullable; @Parcelize generates its Parcelable
 * implementation.
 */
package com.quaderix.plugshare.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewMessageNotificationData(
    val messageId: Int?,
    val threadId: Int?,
    val unreadMessageCount: Int?,
    val senderName: String?,
    val message: String?,
): Parcelable
