/*
 * A monitoring event for a submitted check-in, sent to Braze under a fixed name, with the rating
 * type, network names and location as parameters.
 */
package com.quaderix.plugshare.ui.locationdetail

import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import java.io.Serializable

class CheckInSubmittedEvent(
    ratingType: String,
    networkNames: Array<String>,
    locationId: Int,
) : MonitoringEvent, BrazeMonitoringProvider.Event {
    override val brazeName: String = "checkin_submitted"
    /**
     * The location ID is sent as a string, while the network names are sent as the array itself.
     */
    override val brazeParams: Map<String, Serializable> = mapOf(
        "rating type" to ratingType,
        "network name" to networkNames,
        "location ID" to locationId.toString(),
    )
}
