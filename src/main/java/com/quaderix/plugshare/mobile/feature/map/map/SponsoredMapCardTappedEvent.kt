/*
 * Turns a tap on a sponsored map card into a monitoring event. The sponsor info is handed to the
 * SponsorMonitoringProvider.Event base class, and four of its fields fill the Amplitude payload.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.SponsoredMapCardTapped
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class SponsoredMapCardTappedEvent(
    sponsorTrackingInfo: SponsorTrackingInfo,
) : SponsorMonitoringProvider.Event(sponsorTrackingInfo), MonitoringEvent {

    /**
     * Built once, at construction, from the location id, name, city and campaign name.
     */
    override val amplitudeEvent: BaseEvent = SponsoredMapCardTapped(
        sponsorTrackingInfo.locationId,
        sponsorTrackingInfo.locationName,
        sponsorTrackingInfo.locationCity,
        sponsorTrackingInfo.sponsoredCampaignName,
    )

    /**
     * Repeatable, unlike the list-entry and pin viewed events, which are one-time.
     */
    override val isOneTimeEvent: Boolean = false
}
