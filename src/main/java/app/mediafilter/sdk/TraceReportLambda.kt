/*
 * Sends a pre-rendering injection trace report. The JSON is built by filling the injection
 * template's placeholders with common info, session ID, event type, injection type, delegate and
 * SDK version, then passed to the data source. Nothing happens unless TRACE is among the
 * configured event levels.
 */
package app.mediafilter.sdk

import app.webview.core.JsonFormatter
import com.mirorel.mediafilter.common.log.LogLevel
import config.EventLevel
import events.PreRenderingInjectionEvent
import logging.LogWriter

class TraceReportLambda(
    private val reportingSrv: EventReporter,
    private val event: PreRenderingInjectionEvent
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (reportingSrv.configuration.setup.eventLevels.contains(EventLevel.TRACE)) {
            LogWriter.write("MediaFilterSdk", "Report event: $event.", LogLevel.DEBUG)
            val formatter = reportingSrv.reportBuilder
            val commonInfo = reportingSrv.infoFetcher.commonInfo.value
            val sessionId = event.webViewInfo.sessionId
            val sdkInfo = reportingSrv.infoFetcher.sdkInfo.value
            // Requires the injection template to be loaded; the !! throws a NullPointerException
            // if it is null, and no report is sent.
            val template = formatter.repository.dataSource.injectionTemplate!!
            val json = JsonFormatter.fillCommonInfo(template, commonInfo)
                .replace("[[SESSION_ID]]", sessionId)
                .replace("[[EVENT_TYPE]]", event.type.value)
                .replace("[[INJECTION_TYPE]]", event.injectionType.value)
                .replace("[[WEB_VIEW_DELEGATE]]", event.webViewInfo.delegate)
                .replace("[[SDK_VERSION]]", sdkInfo.version)
            reportingSrv.repository.dataSource.sendReport(json)
        }
    }
}
