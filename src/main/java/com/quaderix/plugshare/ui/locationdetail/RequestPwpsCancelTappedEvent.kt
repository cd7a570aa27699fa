/*
 * Builds the Amplitude-only record for cancelling a pwps request. It sends a small payload taken
 * from the location's tracking info when the event is constructed.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RequestPwpsCancelTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class RequestPwpsCancelTappedEvent(
    trackingInfo: LocationTrackingInfo,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * Carries only the network names and the plugscore flag. It has no location id, access type or
     * coordinates, and no Firebase name or params.
     */
    override val amplitudeEvent: BaseEvent = RequestPwpsCancelTapped(
        cpoNetworkNames = trackingInfo.cpoNetworkNamesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
    )
}
