/*
 * Records a photo tap for Amplitude and Firebase, carrying the caller-supplied tap source
 * alongside the location's tracking info. Both payloads are fixed when the event is constructed.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PhotoTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

/**
 * Photo Tapped: when a user taps a location photo
 */
class PhotoTappedEvent(
	val trackingInfo: LocationTrackingInfo,
	val photoTapSource: PhotoTapped.PhotoTapSource,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
	
	/**
	 * Arguments are positional in the PhotoTapped constructor's order, with photoTapSource placed
	 * between the coordinates and the plug types.
	 */
	override val amplitudeEvent: BaseEvent = PhotoTapped(
		trackingInfo.amenityTypesArray,
		trackingInfo.cpoNetworkNamesArray,
		// Access type codes: 1 public, 2 restricted, 3 private
		when (trackingInfo.access) {
			// For instance, access 1 gives PUBLIC_ACCESS, while an unlisted code such as 5 becomes
			// UNKNOWN.
			1 -> PhotoTapped.LocationAccessType.PUBLIC_ACCESS
			2 -> PhotoTapped.LocationAccessType.RESTRICTED_ACCESS
			3 -> PhotoTapped.LocationAccessType.PRIVATE_ACCESS
			else -> PhotoTapped.LocationAccessType.UNKNOWN
		},
		trackingInfo.id,
		trackingInfo.locationLatLng,
		photoTapSource,
		trackingInfo.plugTypesArray,
		trackingInfo.plugScoreExists,
		trackingInfo.pwpsExists,
	)
	
	/**
	 * Firebase gets only a fixed event name; no parameter map is supplied.
	 */
	override val firebaseAnalyticsName: String = "location_photo_top"
	override val firebaseAnalyticsParams: Map<String, Any>? = null
}
