/*
 * Builds the analytics record for tapping a location's edit action, for both Amplitude and
 * Firebase Analytics. The init block converts the numeric access code into the EditLocationTapped
 * enum and copies the location's amenity, network, plug, id, coordinate and score fields into the
 * Amplitude event. Firebase receives the fixed name "location_edit" with null parameters.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.EditLocationTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class EditLocationTappedEvent(trackingInfo: LocationTrackingInfo) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    override val firebaseAnalyticsName: String = "location_edit"
    override val amplitudeEvent: BaseEvent
    override val firebaseAnalyticsParams: Map<String, Any>? = null

    init {
        with(trackingInfo) {
            // Codes 1, 2 and 3 map to public, restricted and private access; unlisted codes fall
            // to UNKNOWN instead of failing construction.
            val locationAccessType = when (this.access) {
                1 -> EditLocationTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> EditLocationTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> EditLocationTapped.LocationAccessType.PRIVATE_ACCESS
                else -> EditLocationTapped.LocationAccessType.UNKNOWN
            }
            amplitudeEvent = EditLocationTapped(
                    amenityTypes = this.amenityTypesArray,
                    cpoNetworkNames = this.cpoNetworkNamesArray,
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
