/*
 * Builds the Amplitude payload for a Pay with PlugShare tap from a location's tracking info.
 * Unlike the sibling events, it implements no Firebase interface, so it carries nothing for that
 * provider.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PayWithPlugshareTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

/**
 * Pay with PlugShare Tapped: when the Pay with PlugShare button is tapped
 */
class PayWithPlugshareTappedEvent(
	val trackingInfo: LocationTrackingInfo,
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
	
	/**
	 * Network names come from the list, converted here with toTypedArray, rather than from the
	 * array property. No id, coordinates or plug types are passed, and the final argument is null.
	 */
	override val amplitudeEvent: BaseEvent = PayWithPlugshareTapped(
		trackingInfo.amenityTypesArray,
		trackingInfo.cpoNetworkNames.toTypedArray(),
		// Access type codes: 1 public, 2 restricted, 3 private
		when (trackingInfo.access) {
			1 -> PayWithPlugshareTapped.LocationAccessType.PUBLIC_ACCESS
			2 -> PayWithPlugshareTapped.LocationAccessType.RESTRICTED_ACCESS
			3 -> PayWithPlugshareTapped.LocationAccessType.PRIVATE_ACCESS
			else -> PayWithPlugshareTapped.LocationAccessType.UNKNOWN
		},
		trackingInfo.plugScoreExists,
		trackingInfo.pwpsExists,
		null
	)
}
