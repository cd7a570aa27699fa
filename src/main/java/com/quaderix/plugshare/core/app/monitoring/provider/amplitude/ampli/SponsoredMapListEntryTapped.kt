/*
 * Builds the analytics event for a tapped sponsored map list entry, keyed by location id and name,
 * with city and campaign when known.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class SponsoredMapListEntryTapped(
    locationId: Int,
    locationName: String,
    locationCity: String? = null,
    sponsoredCampaignName: String? = null
) : BaseEvent() {
    init {
        eventType = "sponsored map list entry tapped"
        // mutableMapOf keeps insertion order, so a present city comes first and a present campaign
        // name last; nulls add no key.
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
