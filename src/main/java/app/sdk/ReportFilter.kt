package app.sdk

import app.mediafilter.sdk.ReportEventsLambda
import app.mediafilter.sdk.EventReporter
import app.sdk.SdkState.getConfiguration
import app.sdk.SdkState.eventReporterLazy
import config.EventLevel
import config.SdkFeature
import engine.BridgeEvent
import engine.Subscription
import webview.getEventMessage

class ReportFilter : (Subscription, Collection<BridgeEvent>) -> Boolean {

    override fun invoke(subscription: Subscription, events: Collection<BridgeEvent>): Boolean {
        // Forces eventReporterLazy even when reporting is off.
        val reporter = eventReporterLazy.value
        val reportable = events
            .filter { event ->
                val eventLevel = EventLevel.values().firstOrNull { level -> level.code == event.code }
                // Keeps only events whose level is listed in the setup features; a code that matches
                // no EventLevel is left out.
                eventLevel != null && getConfiguration().setup.eventLevels.contains(eventLevel)
            }
            .mapNotNull { event -> getEventMessage(event) }

        val adUnitDetails = subscription.adUnitDetails
        val adInfo = subscription.adInfo

        // Sending needs both flags.
        if (getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.REPORTING)) {
            EventReporter.launchOnIo { ReportEventsLambda(reportable, reporter, adUnitDetails, adInfo)() }
        }
        // Returns true whether or not anything was sent.
        return true
    }
}
