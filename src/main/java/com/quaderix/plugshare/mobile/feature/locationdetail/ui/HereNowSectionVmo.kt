/*
 * Groups the here-now rows with userIsHere and the user's optional review id.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

data class HereNowSectionVmo(
    val userIsHere: Boolean,
    val userHereNowReviewId: Int?,
    val hereNowVmoList: List<HereNowVmo>
)
