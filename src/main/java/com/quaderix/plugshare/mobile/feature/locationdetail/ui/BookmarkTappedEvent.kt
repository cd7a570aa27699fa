/*
 * Describes the analytics event for adding or removing a location bookmark, built from a
 * LocationTrackingInfo and an add flag. The Amplitude payload records the direction along with the
 * location's id, position, amenities, networks, plug types and score flags. Firebase gets one
 * fixed name for both directions.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.BookmarkTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class BookmarkTappedEvent(
    val trackingInfo: LocationTrackingInfo,
    val isAdd: Boolean,
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event,
    FirebaseAnalyticsMonitoringProvider.Event {

    /**
     * The addOrRemove field gets ADD when isAdd is true and REMOVE otherwise.
     */
    override val amplitudeEvent: BaseEvent = BookmarkTapped(
        addOrRemove = if (isAdd) BookmarkTapped.AddOrRemove.ADD else BookmarkTapped.AddOrRemove.REMOVE,
        amenityTypes = trackingInfo.amenityTypesArray,
        cpoNetwork = trackingInfo.cpoNetworkNames.toTypedArray(),
        locationAccessType = when (trackingInfo.access) {
            1 -> BookmarkTapped.LocationAccessType.PUBLIC_ACCESS
            2 -> BookmarkTapped.LocationAccessType.RESTRICTED_ACCESS
            3 -> BookmarkTapped.LocationAccessType.PRIVATE_ACCESS
            else -> BookmarkTapped.LocationAccessType.UNKNOWN
        },
        locationId = trackingInfo.id,
        locationLatLong = trackingInfo.locationLatLng,
        plugTypes = trackingInfo.plugTypesArray,
        plugscoreExists = trackingInfo.plugScoreExists,
        pwpsExists = trackingInfo.pwpsExists,
    )

    /**
     * The same name is sent for add and remove, and with null params the Firebase event alone
     * cannot tell them apart.
     */
    override val firebaseAnalyticsName: String = "location_bookmark"

    override val firebaseAnalyticsParams: Map<String, Any>? = null
}
