/*
 * Analytics event for tapping a location in the search results, reported to both Amplitude and
 * Firebase Analytics. Amplitude gets a fixed typed event that does not carry the query. Firebase
 * gets the name "search" with the query as search_term.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationTappedFromSearchResults
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class SearchResultTappedMonitoringEvent(
    query: String
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event,
    FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * A new Amplitude event object is created for each instance of this class.
     */
    override val amplitudeEvent: BaseEvent = LocationTappedFromSearchResults()

    override val firebaseAnalyticsName: String = "search"

    /**
     * The query is captured in the params once, when the object is constructed.
     */
    override val firebaseAnalyticsParams: Map<String, Any> =
        mapOf("search_term" to query)
}
