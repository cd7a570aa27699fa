/*
 * Wraps a show-more tap on an RSAI component as an Amplitude-only monitoring event. It records
 * only which component was expanded.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RsaiShowMore
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

internal class RsaiShowMoreEvent(
    rsaiComponent: RsaiShowMore.RsaiComponent,
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event {

    /**
     * Computed once when the event is constructed, and the parameter is not retained separately.
     */
    override val amplitudeEvent: BaseEvent = RsaiShowMore(rsaiComponent)
}
