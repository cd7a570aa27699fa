/*
 * Wraps a PWPS request cancel tap as an Amplitude-only monitoring event. It is built from the
 * location's CPO network names and whether a plug score exists.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RequestPwpsCancelTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

internal class RequestPwpsCancelTappedEvent(val trackingInfo: LocationTrackingInfo) :
    MonitoringEvent,
    AmplitudeMonitoringProvider.Event {

    /**
     * Evaluated once at construction, so later changes to trackingInfo are not reflected.
     */
    override val amplitudeEvent: BaseEvent = RequestPwpsCancelTapped(
        trackingInfo.cpoNetworkNamesArray,
        trackingInfo.plugScoreExists,
    )
}
