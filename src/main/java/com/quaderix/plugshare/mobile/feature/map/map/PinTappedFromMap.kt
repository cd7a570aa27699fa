/*
 * Wraps the Amplitude pin-tap event as a monitoring event for the Amplitude provider. Because this
 * is a singleton, its one BaseEvent instance is created when the object is first initialised and
 * is shared by every use.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

object PinTappedFromMap : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * The name is fully qualified because this object has the same simple name as the ampli class,
     * so the bare name here would refer to this object.
     */
    override val amplitudeEvent: BaseEvent =
            com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PinTappedFromMap()
}
