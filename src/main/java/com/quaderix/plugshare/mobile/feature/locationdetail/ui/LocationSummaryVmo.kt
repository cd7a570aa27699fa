/*
 * Holds the display text for a location's summary. Score, type, distance, address, phone and
 * website may be null; the last three default to null.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

/**
 * View model for Location Summary.
 */
data class LocationSummaryVmo(
    val plugScore: PlugScoreVmo?,
    val name: String,
    val poiType: String?,
    val addressText: String? = null,
    val distanceToUser: String?,
    val phone: String? = null,
    val website: String? = null,
) {

    /**
     * The score text, which may be null, paired with the check-in count text.
     */
    data class PlugScoreVmo(
        val plugScore: String?,
        val checkins: String
    )
}
