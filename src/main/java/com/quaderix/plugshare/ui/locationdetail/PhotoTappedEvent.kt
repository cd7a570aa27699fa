/*
 * Builds the analytics record for a tap on a location photo, in a form both the Amplitude and
 * Firebase Analytics providers accept. Every value is computed once at construction from the
 * tracking info and the photo position. Neither argument is stored as a property.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PhotoTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class PhotoTappedEvent(
    trackingInfo: LocationTrackingInfo,
    position: PhotoPosition
) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * Copies the location's amenity, network, plug, score and pwps data straight from the tracking
     * info, so the payload shows the location as it was at tap time.
     */
    override val amplitudeEvent: BaseEvent = PhotoTapped(
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetworkNames = trackingInfo.cpoNetworkNamesArray,
        locationAccess = trackingInfo.access.let {
            // Maps the integer access code as 1 public, 2 restricted and 3 private. Any other
            // value, such as 0 or 4, becomes UNKNOWN instead of throwing.
            when (it) {
                1 -> PhotoTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> PhotoTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> PhotoTapped.LocationAccessType.PRIVATE_ACCESS
                else -> PhotoTapped.LocationAccessType.UNKNOWN
            }
        },
        locationId = trackingInfo.id,
        locationLatLng = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists
    )

    /**
     * The `when` covers every enum value, so adding a new position will not compile until it gets
     * a name here. For example, TOP yields location_photo_top.
     */
    override val firebaseAnalyticsName: String = when (position) {
        PhotoPosition.TOP -> "location_photo_top"
        PhotoPosition.BOTTOM -> "location_photo_bottom"
    }

    /**
     * Only the event name distinguishes the two positions; no parameter map is supplied.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = null

    enum class PhotoPosition {
        TOP, BOTTOM
    }
}
