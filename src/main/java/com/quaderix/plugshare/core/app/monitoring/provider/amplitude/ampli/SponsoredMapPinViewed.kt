/*
 * Builds the analytics event for a viewed sponsored map pin, keyed by location id and name with
 * optional city and campaign.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class SponsoredMapPinViewed(
    locationId: Int,
    locationName: String,
    locationCity: String? = null,
    sponsoredCampaignName: String? = null
) : BaseEvent() {
    init {
        eventType = "sponsored map pin viewed"
        // Optional city and campaign name are included only when non-null; id and name are always
        // present.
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
