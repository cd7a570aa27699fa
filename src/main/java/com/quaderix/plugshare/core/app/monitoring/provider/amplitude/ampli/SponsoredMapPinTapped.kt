/*
 * Builds the analytics event for a tapped sponsored map pin, with location id and name plus
 * optional city and campaign.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class SponsoredMapPinTapped(
    locationId: Int,
    locationName: String,
    locationCity: String? = null,
    sponsoredCampaignName: String? = null
) : BaseEvent() {
    init {
        eventType = "sponsored map pin tapped"
        // The spread of listOfNotNull turns each optional argument into zero or one map entry, so
        // absent values send no key.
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
