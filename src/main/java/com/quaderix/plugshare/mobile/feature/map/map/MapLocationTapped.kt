/*
 * Records a tap on a location as one monitoring event that both the Amplitude and the Firebase
 * Analytics providers can send. The source chosen at construction picks both the Amplitude event
 * class and the Firebase event name, so each source maps to exactly one event per provider.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationTappedFromListView
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationTappedFromMap
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

data class MapLocationTapped(val source: Source) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {

    enum class Source {
        Map,
        List,
    }

    override val amplitudeEvent: BaseEvent = when (source) {
        Source.Map  -> LocationTappedFromMap()
        Source.List -> LocationTappedFromListView()
    }

    override val firebaseAnalyticsName: String = when (source) {
        Source.Map  -> "map_map_location"
        Source.List -> "map_list_location"
    }

    /**
     * No extra parameters are attached for Firebase, so only the event name tells the two sources
     * apart.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = null
}
