/*
 * Wraps a PhotoTapped analytics event so Monitoring can send it through Amplitude; the event is
 * built from the location tracking info and the tap source.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PhotoTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

internal class PhotoTappedEvent(
    val trackingInfo: LocationTrackingInfo,
    val photoTapSource: PhotoTapped.PhotoTapSource,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {

    /**
     * Built once in the initializer, so every value is read from trackingInfo when this object is
     * created.
     */
    override val amplitudeEvent: BaseEvent = PhotoTapped(
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetwork = trackingInfo.cpoNetworkNamesArray,
        locationAccessType = when (trackingInfo.access) {
            1 -> PhotoTapped.LocationAccessType.PUBLIC_ACCESS
            2 -> PhotoTapped.LocationAccessType.RESTRICTED_ACCESS
            3 -> PhotoTapped.LocationAccessType.PRIVATE_ACCESS
            else -> PhotoTapped.LocationAccessType.UNKNOWN
        },
        locationId = trackingInfo.id,
        locationLatLong = trackingInfo.locationLatLng,
        photoTapSource = photoTapSource,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists,
    )
}
