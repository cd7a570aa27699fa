/*
 * Wraps a location's tracking info and the source of an add-photo tap into an analytics event,
 * exposing a prebuilt Amplitude event through amplitudeEvent. The payload is assembled once, at
 * construction, from the tracking info's fields.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AddPhotoTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class AddPhotoTappedEvent(
    val trackingInfo: LocationTrackingInfo,
    val addPhotoSource: AddPhotoTapped.AddPhotoSource
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * Computed once when the object is created, not on each read. Arguments are passed by
     * position, so their order must match the AddPhotoTapped constructor.
     */
    override val amplitudeEvent: BaseEvent =
        AddPhotoTapped(
            addPhotoSource,
            trackingInfo.amenityTypesArray,
            trackingInfo.cpoNetworkNamesArray,
            // Maps the numeric access code of the location to the tracking access type
            when (trackingInfo.access) {
                // Any other code, such as 0 or 4, falls through to UNKNOWN.
                1 -> AddPhotoTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> AddPhotoTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> AddPhotoTapped.LocationAccessType.PRIVATE_ACCESS
                else -> AddPhotoTapped.LocationAccessType.UNKNOWN
            },
            trackingInfo.id,
            trackingInfo.locationLatLng,
            trackingInfo.plugTypesArray,
            trackingInfo.plugScoreExists,
            trackingInfo.pwpsExists,
        )
}
