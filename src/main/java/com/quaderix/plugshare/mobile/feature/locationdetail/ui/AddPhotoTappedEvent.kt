/*
 * Describes the analytics event for tapping add photo on a location, built from a
 * LocationTrackingInfo and the photo source. The Amplitude payload copies the location's id,
 * position, amenities, networks, plug types and score flags, while Firebase gets a fixed event
 * name with no parameters.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AddPhotoTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class AddPhotoTappedEvent(
    val trackingInfo: LocationTrackingInfo,
    val addPhotoSource: AddPhotoTapped.AddPhotoSource,
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event,
    FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * The payload is built once at construction, so it reflects trackingInfo as it was when the
     * event was created.
     */
    override val amplitudeEvent: BaseEvent = AddPhotoTapped(
        addPhotoSource = addPhotoSource,
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetwork = trackingInfo.cpoNetworkNamesArray,
        locationAccessType = when (trackingInfo.access) {
            1 -> AddPhotoTapped.LocationAccessType.PUBLIC_ACCESS
            2 -> AddPhotoTapped.LocationAccessType.RESTRICTED_ACCESS
            3 -> AddPhotoTapped.LocationAccessType.PRIVATE_ACCESS
            else -> AddPhotoTapped.LocationAccessType.UNKNOWN
        },
        locationId = trackingInfo.id,
        locationLatLong = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists,
    )

    override val firebaseAnalyticsName: String = "location_addphoto"

    /**
     * Null is supplied rather than an empty map, so the event carries only its name on the
     * Firebase side.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = null
}
