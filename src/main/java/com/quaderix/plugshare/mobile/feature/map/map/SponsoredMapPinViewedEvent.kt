/*
 * Turns the viewing of a sponsored map pin into a monitoring event. The sponsor info goes to the
 * SponsorMonitoringProvider.Event base class, and four of its fields fill the Amplitude payload.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.SponsoredMapPinViewed
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class SponsoredMapPinViewedEvent(
    sponsorTrackingInfo: SponsorTrackingInfo,
) : SponsorMonitoringProvider.Event(sponsorTrackingInfo), MonitoringEvent {

    /**
     * Built once, at construction, from the location id, name, city and campaign name.
     */
    override val amplitudeEvent: BaseEvent = SponsoredMapPinViewed(
        sponsorTrackingInfo.locationId,
        sponsorTrackingInfo.locationName,
        sponsorTrackingInfo.locationCity,
        sponsorTrackingInfo.sponsoredCampaignName,
    )

    /**
     * One-time like the list-entry view, but this class does not override uniqueEventId, so it
     * keeps the inherited value.
     */
    override val isOneTimeEvent: Boolean = true
}
