/*
 * Builds an Amplitude-only record for a location detail screen view. It has no Firebase
 * counterpart. The init block maps the access code, copies the usual location tracking fields, and
 * adds the charger count, plug availability and plug count, which the tap events in this package
 * do not send.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationDetailScreenViewed
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class LocationDetailScreenViewedEvent(trackingInfo: LocationTrackingInfo) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    override val amplitudeEvent: BaseEvent

    init {
        with(trackingInfo) {
            // Codes 1, 2 and 3 map to public, restricted and private access; any other value is
            // reported as UNKNOWN.
            val locationAccessType = when (this.access) {
                1 -> LocationDetailScreenViewed.LocationAccessType.PUBLIC_ACCESS
                2 -> LocationDetailScreenViewed.LocationAccessType.RESTRICTED_ACCESS
                3 -> LocationDetailScreenViewed.LocationAccessType.PRIVATE_ACCESS
                else -> LocationDetailScreenViewed.LocationAccessType.UNKNOWN
            }
            amplitudeEvent = LocationDetailScreenViewed(
                    amenityTypes = this.amenityTypesArray,
                    cpoNetworkNames = this.cpoNetworkNames.toTypedArray(),
                    locationAccessType = locationAccessType,
                    locationId = this.id,
                    locationLatLng = this.locationLatLng,
                    plugTypes = this.plugTypesArray,
                    plugscoreExists = this.plugScoreExists,
                    pwpsExists = this.pwpsExists,
                    chargerCount = this.chargerCount,
                    plugAvailable = this.plugAvailable,
                    plugCount = this.plugCount
            )
        }
    }
}
