/*
 * Parcelable bundle handing the tracking info and display name of a location to the report screen.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import android.os.Parcelable
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportLocationStartingParameters(val trackingInfo: LocationTrackingInfo, val locationName: String) : Parcelable {
}
