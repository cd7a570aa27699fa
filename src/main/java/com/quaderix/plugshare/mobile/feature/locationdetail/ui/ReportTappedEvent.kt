/*
 * Builds the monitoring event for a report tap on a location, sending a rich Amplitude event and a
 * Firebase Analytics event from the same LocationTrackingInfo. Both payloads are computed once
 * when the event is constructed.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ReportTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

internal class ReportTappedEvent(val trackingInfo: LocationTrackingInfo) :
    MonitoringEvent,
    AmplitudeMonitoringProvider.Event,
    FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * The arguments are positional and must keep the order the ReportTapped constructor declares.
     */
    override val amplitudeEvent: BaseEvent = ReportTapped(
        trackingInfo.amenityTypesArray,
        trackingInfo.cpoNetworkNamesArray,
        when (trackingInfo.access) {
            // Maps the numeric access code to an enum: 1 is public, 2 restricted, 3 private, and
            // any other value, such as 0 or 4, falls back to UNKNOWN.
            1 -> ReportTapped.LocationAccessType.PUBLIC_ACCESS
            2 -> ReportTapped.LocationAccessType.RESTRICTED_ACCESS
            3 -> ReportTapped.LocationAccessType.PRIVATE_ACCESS
            else -> ReportTapped.LocationAccessType.UNKNOWN
        },
        trackingInfo.id,
        trackingInfo.locationLatLng,
        trackingInfo.plugTypesArray,
        trackingInfo.plugScoreExists,
        trackingInfo.pwpsExists,
    )

    override val firebaseAnalyticsName: String = "share"

    /**
     * item_id carries the location id as a string, e.g. 42 becomes "42".
     */
    override val firebaseAnalyticsParams: Map<String, Any> = mapOf(
        "content_type" to "location",
        "item_id" to trackingInfo.id.toString(),
    )
}
