/*
 * Turns the viewing of a sponsored map list entry into a one-time monitoring event. The sponsor
 * info goes to the base class and fills the Amplitude payload, while loadId ties the event to one
 * list load.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.SponsoredMapListEntryViewed
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class SponsoredMapListItemViewed(
    sponsorTrackingInfo: SponsorTrackingInfo,
    loadId: String,
) : SponsorMonitoringProvider.Event(sponsorTrackingInfo), MonitoringEvent {

    override val amplitudeEvent: BaseEvent = SponsoredMapListEntryViewed(
        sponsorTrackingInfo.locationId,
        sponsorTrackingInfo.locationName,
        sponsorTrackingInfo.locationCity,
        sponsorTrackingInfo.sponsoredCampaignName,
    )

    /**
     * One-time, paired with uniqueEventId below, which sets what counts as the same view.
     */
    override val isOneTimeEvent: Boolean = true

    /**
     * Location 42 in load "a1" gives "42-a1", so the same location seen in a new load gets a new
     * id.
     */
    override val uniqueEventId: String = "${sponsorTrackingInfo.locationId}-$loadId"
}
