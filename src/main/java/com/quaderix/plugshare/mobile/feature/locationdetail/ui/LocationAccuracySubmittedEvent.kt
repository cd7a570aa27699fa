/*
 * Turns a location accuracy response into a monitoring event whose Amplitude form is a
 * LocationAccuracySubmitted event, built once from that response when this object is created.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationAccuracySubmitted
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class LocationAccuracySubmittedEvent(response: LocationAccuracySubmitted.LocationAccuracyResponse) :
    MonitoringEvent,
    AmplitudeMonitoringProvider.Event {
    override val amplitudeEvent: BaseEvent = LocationAccuracySubmitted(
        response
    )
}
