/*
 * Builds the analytics record for tapping a location's bookmark control, for both Amplitude and
 * Firebase Analytics. The caller passes addOrRemove to say which way the bookmark changed. The
 * init block maps the numeric access code to the BookmarkTapped enum and copies the location's
 * tracking fields into the Amplitude event. Firebase receives the fixed name "location_bookmark"
 * with null parameters.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.BookmarkTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class BookmarkTappedEvent(trackingInfo: LocationTrackingInfo, addOrRemove: BookmarkTapped.AddOrRemove) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    override val firebaseAnalyticsName: String = "location_bookmark"
    override val amplitudeEvent: BaseEvent
    override val firebaseAnalyticsParams: Map<String, Any>? = null

    init {
        with(trackingInfo) {
            // Codes 1, 2 and 3 map to public, restricted and private access; any other value, such
            // as 0, is reported as UNKNOWN.
            val locationAccessType = when (this.access) {
                1 -> BookmarkTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> BookmarkTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> BookmarkTapped.LocationAccessType.PRIVATE_ACCESS
                else -> BookmarkTapped.LocationAccessType.UNKNOWN
            }
            amplitudeEvent = BookmarkTapped(
                    addOrRemove = addOrRemove,
                    amenityTypes = this.amenityTypesArray,
                    cpoNetworkNames = this.cpoNetworkNames.toTypedArray(),
                    locationAccessType = locationAccessType,
                    locationId = this.id,
                    locationLatLng = this.locationLatLng,
                    plugTypes = this.plugTypesArray,
                    plugscoreExists = this.plugScoreExists,
                    pwpsExists = this.pwpsExists
            )
        }
    }
}
