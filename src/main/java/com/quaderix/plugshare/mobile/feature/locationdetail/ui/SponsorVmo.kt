/*
 * Holds a sponsor's logo URLs and optional message; hasMessage is true only when the title,
 * message and URL are all non-null.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

data class SponsorVmo(
    val logoUrl: String,
    val pillLogoUrl: String?,
    val messageTitle: String?,
    val message: String?,
    val messageUrl: String?,
) {
    fun hasMessage(): Boolean =
        messageTitle != null && message != null && messageUrl != null
}
