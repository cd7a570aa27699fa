/*
 * Reports that a sponsored location detail screen was viewed to Amplitude as SponsoredLdvViewed.
 * The payload is the location id, name and city plus the campaign name from the sponsor tracking
 * info, which is also passed to the SponsorMonitoringProvider.Event base class.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.SponsoredLdvViewed
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class SponsoredLocationDetailScreenViewedEvent(
    sponsorTrackingInfo: SponsorTrackingInfo,
) : SponsorMonitoringProvider.Event(sponsorTrackingInfo), MonitoringEvent {
    /**
     * Overridden to false for this view event.
     */
    override val isOneTimeEvent: Boolean = false

    override val amplitudeEvent: BaseEvent = SponsoredLdvViewed(sponsorTrackingInfo.locationId, sponsorTrackingInfo.locationName, sponsorTrackingInfo.locationCity, sponsorTrackingInfo.sponsoredCampaignName)
}
