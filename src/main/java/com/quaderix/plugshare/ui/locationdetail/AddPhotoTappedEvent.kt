/*
 * Builds the analytics record for a tap on a location's add-photo action, reported to both
 * Amplitude and Firebase Analytics. On construction it reads a LocationTrackingInfo, turns its
 * numeric access code into the AddPhotoTapped access enum, and copies the amenity, network, plug,
 * id, coordinate and score fields into the Amplitude event. The Firebase side uses the fixed name
 * "location_addphoto" and sets its parameters to null.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AddPhotoTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class AddPhotoTappedEvent(trackingInfo: LocationTrackingInfo) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
    override val firebaseAnalyticsName: String = "location_addphoto"
    /**
     * This property has no initializer, so the init block must assign it exactly once; Kotlin
     * checks this at compile time.
     */
    override val amplitudeEvent: BaseEvent
    override val firebaseAnalyticsParams: Map<String, Any>? = null

    init {
        with(trackingInfo) {
            // Codes 1, 2 and 3 map to public, restricted and private access. Any other code, for
            // example 0 or 4, becomes UNKNOWN rather than throwing.
            val locationAccessType = when (this.access) {
                1 -> AddPhotoTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> AddPhotoTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> AddPhotoTapped.LocationAccessType.PRIVATE_ACCESS
                else -> AddPhotoTapped.LocationAccessType.UNKNOWN
            }
            amplitudeEvent = AddPhotoTapped(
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
