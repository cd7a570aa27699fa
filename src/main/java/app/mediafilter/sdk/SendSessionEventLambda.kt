/*
 * Sends a found-web-view report only when the configured event levels include TRACE, logging the
 * event at debug level first. The web-view-found template gets its common info filled in, then the
 * session id, event type, injection type, web view delegate and SDK version from the event and
 * session context replace their placeholders.
 */
package app.mediafilter.sdk

import app.webview.core.JsonFormatter
import com.mirorel.mediafilter.common.log.LogLevel
import config.EventLevel
import events.AdViewFoundEvent
import logging.CallbackLogSink
import logging.Logger

class SendSessionEventLambda(private val reporter: EventReporter, private val event: AdViewFoundEvent) {
    suspend operator fun invoke() {
        // Without TRACE, nothing is logged or sent.
        if (reporter.configuration.setup.eventLevels.contains(EventLevel.TRACE)) {
            Logger.log(LogLevel.DEBUG, CallbackLogSink {
                // Remove whitespace so that the string contains only one line.
                "Report event: " + event.toString().filterNot { it.isWhitespace() }
            })

            val reportBuilder = reporter.reportBuilder
            val commonInfo = reporter.infoFetcher.commonInfo.value
            val sdkInfo = reporter.infoFetcher.sdkInfo.value
            val webViewInfo = event.webViewInfo
            val sessionId = webViewInfo.sessionId

            // The template is asserted non-null, so a missing template throws before anything is
            // sent.
            val eventMsg = JsonFormatter.fillCommonInfo(
                reportBuilder.repository.dataSource.webViewFoundTemplate!!,
                commonInfo
            ).replace("[[SESSION_ID]]", sessionId)
                .replace("[[EVENT_TYPE]]", event.type.name)
                .replace("[[INJECTION_TYPE]]", event.injectionType.name)
                .replace("[[WEB_VIEW_DELEGATE]]", webViewInfo.delegate)
                .replace("[[SDK_VERSION]]", sdkInfo.version)

            reporter.repository.dataSource.sendReport(eventMsg)
        }
    }
}
