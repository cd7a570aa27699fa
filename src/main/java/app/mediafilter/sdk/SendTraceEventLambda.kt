/*
 * Sends an ad-loaded report only when TRACE is among the configured event levels, filling the
 * ad-loaded template with common info, the event type and an ad section that holds only the ad
 * unit id.
 */
package app.mediafilter.sdk

import app.webview.core.JsonFormatter
import com.mirorel.mediafilter.common.log.LogLevel
import config.EventLevel
import events.AdLoadedEvent
import logging.LogWriter

class SendTraceEventLambda(private val reporter: EventReporter, private val event: AdLoadedEvent) {
    suspend operator fun invoke() {
        if (reporter.configuration.setup.eventLevels.contains(EventLevel.TRACE)) {
            LogWriter.write("MediaFilterSdk", "Report event: $event", LogLevel.DEBUG)

            val reportBuilder = reporter.reportBuilder
            val commonInfo = reporter.infoFetcher.commonInfo.value
            // The cast throws when the ad unit id is null or not a String.
            val adUnitId = event.adInfo.adUnitId as String

            val eventMsg = JsonFormatter.fillCommonInfo(
                reportBuilder.repository.dataSource.adLoadedTemplate!!,
                commonInfo
            ).replace("[[EVENT_TYPE]]", event.type.name)
                .replace("[[AD_INFO]]", "\"ad\": {\"ad-unit-id\": \"$adUnitId\"}")

            reporter.repository.dataSource.sendReport(eventMsg)
        }
    }
}
