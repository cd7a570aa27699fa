/*
 * Wraps a photo-gallery tap as a monitoring event sent only to Amplitude; the caller's tap source
 * is passed unchanged into the ShowPhotoGalleryTapped payload.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ShowPhotoGalleryTapped
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

class ShowPhotoGalleryEvent(photoTapSource: ShowPhotoGalleryTapped.PhotoTapSource) : MonitoringEvent,
    AmplitudeMonitoringProvider.Event{
    override val amplitudeEvent: BaseEvent = ShowPhotoGalleryTapped(photoTapSource= photoTapSource)
}
