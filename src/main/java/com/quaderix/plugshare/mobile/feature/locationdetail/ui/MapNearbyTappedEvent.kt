/*
 * Describes a map-nearby tap for analytics. It implements both the Amplitude and Firebase event
 * interfaces, so one object can be handed to either monitoring provider. Both payloads are built
 * once, when the event is constructed, from the same LocationTrackingInfo.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.MapNearbyTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

/**
 * Map Nearby Tapped: when Map Nearby button is tapped
 */
class MapNearbyTappedEvent(
	val trackingInfo: LocationTrackingInfo,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
	
	/**
	 * Arguments are positional and follow the MapNearbyTapped constructor order, so their order
	 * here must match that constructor exactly.
	 */
	override val amplitudeEvent: BaseEvent = MapNearbyTapped(
		trackingInfo.amenityTypesArray,
		trackingInfo.cpoNetworkNamesArray,
		// Access type codes: 1 public, 2 restricted, 3 private
		when (trackingInfo.access) {
			// For example, access 2 maps to RESTRICTED_ACCESS, and any code outside 1 to 3, such
			// as 0, falls through to UNKNOWN instead of failing.
			1 -> MapNearbyTapped.LocationAccessType.PUBLIC_ACCESS
			2 -> MapNearbyTapped.LocationAccessType.RESTRICTED_ACCESS
			3 -> MapNearbyTapped.LocationAccessType.PRIVATE_ACCESS
			else -> MapNearbyTapped.LocationAccessType.UNKNOWN
		},
		trackingInfo.id,
		trackingInfo.locationLatLng,
		trackingInfo.plugTypesArray,
		trackingInfo.plugScoreExists,
		trackingInfo.pwpsExists,
	)
	
	/**
	 * Logged under Firebase's predefined share event name, with the content type fixed to
	 * "location" and the location id sent as a string item id.
	 */
	override val firebaseAnalyticsName: String = FirebaseAnalytics.Event.SHARE
	override val firebaseAnalyticsParams: Map<String, Any> = mapOf(
		FirebaseAnalytics.Param.CONTENT_TYPE to "location",
		FirebaseAnalytics.Param.ITEM_ID to trackingInfo.id.toString()
	)
}
