/*
 * Builds the analytics event for a viewed sponsored map list entry, carrying location id and name
 * and, when given, city and campaign.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class SponsoredMapListEntryViewed(
    locationId: Int,
    locationName: String,
    locationCity: String? = null,
    sponsoredCampaignName: String? = null
) : BaseEvent() {
    init {
        eventType = "sponsored map list entry viewed"
        // Example: city "Paris" and campaign null yield location_city, location_id and
        // location_name; the campaign key is omitted, not set to null.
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
