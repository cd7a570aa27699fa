/*
 * Builds an Amplitude ReportSubmitted event from a location's tracking info once, during
 * construction, and exposes it as amplitudeEvent for the Amplitude monitoring provider.
 * trackingInfo is used only in the initializer and is not kept as a property.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ReportSubmitted
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class ReportSubmitTappedEvent(trackingInfo: LocationTrackingInfo) : MonitoringEvent, AmplitudeMonitoringProvider.Event {

    /**
     * Declared with the concrete ReportSubmitted type and assigned exactly once in init.
     */
    override val amplitudeEvent: ReportSubmitted

    init {
        amplitudeEvent = with(trackingInfo) {
            ReportSubmitted(
                amenityTypes = amenityTypesArray,
                cpoNetwork = cpoNetworkNamesArray,
                locationAccessType = when(access) {
                    1 -> ReportSubmitted.LocationAccessType.PUBLIC_ACCESS
                    2 -> ReportSubmitted.LocationAccessType.RESTRICTED_ACCESS
                    3 -> ReportSubmitted.LocationAccessType.PRIVATE_ACCESS
                    else -> ReportSubmitted.LocationAccessType.UNKNOWN
                },
                locationId = id,
                locationLatLong = locationLatLng,
                plugTypes = plugTypesArray,
                plugscoreExists = plugScoreExists,
                pwpsExists = pwpsExists,
            )
        }
    }
}
