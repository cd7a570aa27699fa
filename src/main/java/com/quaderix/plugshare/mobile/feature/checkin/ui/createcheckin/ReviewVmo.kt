/*
 * Holds optional kw and comment text plus selected station, connector, duration and problem names,
 * all null by default.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

data class ReviewVmo(
    val kwText: String? = null,
    val commentText: String? = null,
    val selectedStationName: String? = null,
    val selectedConnectorName: String? = null,
    val selectedDurationName: String? = null,
    val selectedProblemName: String? = null
)
