/*
 * Reports a tap on the edit-location action to two providers. Firebase Analytics receives a fixed
 * name and no parameters. Amplitude receives an EditLocationTapped built from trackingInfo when
 * the object is created. The Amplitude property is declared as the base BaseEvent type rather than
 * EditLocationTapped, so callers see only that base type.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.EditLocationTapped
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class EditLocationTappedEvent(
    val trackingInfo: LocationTrackingInfo
) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event,
    FirebaseAnalyticsMonitoringProvider.Event {

    override val firebaseAnalyticsName: String = "location_edit"
    override val firebaseAnalyticsParams: Map<String, Any>? = null

    /**
     * Arguments follow the positional order of EditLocationTapped: amenities, networks, access,
     * id, coordinates, plugs and the two existence flags.
     */
    override val amplitudeEvent: BaseEvent =
        EditLocationTapped(
            trackingInfo.amenityTypesArray,
            trackingInfo.cpoNetworkNamesArray,
            // access codes: 1 public, 2 restricted, 3 private
            when (trackingInfo.access) {
                1 -> EditLocationTapped.LocationAccessType.PUBLIC_ACCESS
                2 -> EditLocationTapped.LocationAccessType.RESTRICTED_ACCESS
                3 -> EditLocationTapped.LocationAccessType.PRIVATE_ACCESS
                else -> {
                    // Codes outside 1 to 3 map here; for example, an access value of 0 yields
                    // UNKNOWN.
                    EditLocationTapped.LocationAccessType.UNKNOWN
                }
            },
            trackingInfo.id,
            trackingInfo.locationLatLng,
            trackingInfo.plugTypesArray,
            trackingInfo.plugScoreExists,
            trackingInfo.pwpsExists
        )

}
