package com.quaderix.plugshare.core.feature.autoui.nearby

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.MapScreenViewed
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

data class MapScreenViewEvent(
    private val isAaosApp: Boolean // True if this is the event for AAOS, False if this is the event for AA
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * Built once at construction. isAaosApp is immutable, so the sub-platform never changes per
     * instance, and data-class equality compares only that flag.
     */
    override val amplitudeEvent: BaseEvent =
        MapScreenViewed(
            platform = if (isAaosApp) {
                MapScreenViewed.AppSubPlatform.ANDROID_AUTOMOTIVE
            } else {
                MapScreenViewed.AppSubPlatform.ANDROID_AUTO
            }
        )
}
