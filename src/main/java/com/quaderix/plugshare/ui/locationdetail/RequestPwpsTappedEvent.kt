/*
 * Builds the Amplitude-only record for a tap on the pwps request action. Its payload is filled
 * from the tracking info when the event is constructed.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RequestPwpsTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class RequestPwpsTappedEvent(
    trackingInfo: LocationTrackingInfo,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * Sends just the network names and the plugscore flag, the same fields as the cancel event.
     * Only the event class tells the two apart.
     */
    override val amplitudeEvent: BaseEvent = RequestPwpsTapped(
        cpoNetworkNames = trackingInfo.cpoNetworkNamesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
    )
}
