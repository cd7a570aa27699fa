/*
 * Wraps an RSAI flag submission as an Amplitude-only monitoring event. It records which component
 * was flagged and the chosen flag type.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RsaiFlagSubmitted
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

/**
 * The constructor arguments are plain parameters, not properties, so they survive only inside
 * amplitudeEvent.
 */
internal class RsaiFlagSubmittedEvent(
    rsaiComponent: RsaiFlagSubmitted.RsaiComponent,
    rsaiFlagType: RsaiFlagSubmitted.RsaiFlagType,
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event {

    override val amplitudeEvent: BaseEvent = RsaiFlagSubmitted(rsaiComponent, rsaiFlagType)
}
