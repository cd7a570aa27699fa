/*
 * Turns a tap on a sponsored entry in the map list into a monitoring event. The sponsor info goes
 * to the SponsorMonitoringProvider.Event base class, and four of its fields fill the
 * SponsoredMapListEntryTapped payload.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.SponsoredMapListEntryTapped
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class SponsoredMapListItemTapped(
    sponsorTrackingInfo: SponsorTrackingInfo,
) : SponsorMonitoringProvider.Event(sponsorTrackingInfo), MonitoringEvent {

    /**
     * Built once, at construction, from the location id, name, city and campaign name.
     */
    override val amplitudeEvent: BaseEvent = SponsoredMapListEntryTapped(
        sponsorTrackingInfo.locationId,
        sponsorTrackingInfo.locationName,
        sponsorTrackingInfo.locationCity,
        sponsorTrackingInfo.sponsoredCampaignName,
    )

    /**
     * Repeatable, unlike the viewed event for the same list entry.
     */
    override val isOneTimeEvent: Boolean = false
}
