/*
 * Builds the analytics event for a sponsored ldv view, carrying location id and name plus optional
 * city and campaign.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class SponsoredLdvViewed(
    locationId: Int,
    locationName: String,
    locationCity: String? = null,
    sponsoredCampaignName: String? = null
) : BaseEvent() {
    init {
        eventType = "sponsored ldv viewed"
        // Example: id 7, name "A", city null, campaign "X" gives only location_id, location_name
        // and sponsored_campaign_name; a null never reaches the map.
        eventProperties = mutableMapOf(
            *listOfNotNull(
                locationCity?.let { "location_city" to it },
            ).toTypedArray(),
            "location_id" to locationId,
            "location_name" to locationName,
            *listOfNotNull(
                sponsoredCampaignName?.let { "sponsored_campaign_name" to it },
            ).toTypedArray(),
        )
    }
}
