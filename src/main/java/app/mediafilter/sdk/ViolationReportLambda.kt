/*
 * Turns a ViolationDataEvent into one JSON report per violation string and sends each through the
 * reporting data source. For each report, a header is built from the report template, common and
 * SDK info, and merged app and ad info. That header then replaces the report's empty adInfo
 * placeholder.
 */
package app.mediafilter.sdk

import app.webview.core.JsonFormatter
import com.mirorel.mediafilter.common.log.LogLevel
import events.ViolationDataEvent
import logging.LogWriter

class ViolationReportLambda(
    private val event: ViolationDataEvent,
    private val reportingService: EventReporter
) : suspend () -> Unit {
    override suspend fun invoke() {
        LogWriter.write("MediaFilterSdk", "Report event: $event", LogLevel.DEBUG)
        // A null violation list returns without sending; an empty one sends nothing.
        val reports = event.violationData ?: return
        for (report in reports) {
            val formatter = reportingService.reportBuilder
            val commonInfo = reportingService.infoFetcher.commonInfo.value
            val sdkInfo = reportingService.infoFetcher.sdkInfo.value
            val appInfo = reportingService.mergeAppInfo(reportingService.infoFetcher.appInfo.value, event.adUnitDetails)
            val adInfo = reportingService.mergeAdInfo(event.adInfo, event.adUnitDetails)
            // Normalise the empty adInfo placeholder so the filled-in header can replace it
            val normalized = report.replace("\"adInfo\": \"\"", "\"adInfo\":\"\"")
            val template = formatter.repository.dataSource.reportTemplate!!
            val header = JsonFormatter.fillCommonInfo(template, commonInfo)
                .replace("[[EVENT_TYPE]]", event.type.value)
            // Every occurrence of the placeholder is replaced, so {"adInfo": "","code":3} is sent
            // as { followed by the trimmed header and ,"code":3}; a report lacking the placeholder
            // is sent unchanged.
            val json = normalized.replace(
                "\"adInfo\":\"\"",
                header
                    .replace("[[SDK_VERSION]]", sdkInfo.version)
                    .replace("[[INJECTION_TYPE]]", event.injectionType.value)
                    .replace("[[WEB_VIEW_DELEGATE]]", event.webViewInfo.delegate)
                    .replace("[[APP_INFO]]", JsonFormatter.appInfoJson(appInfo))
                    .replace("[[AD_INFO]]", JsonFormatter.adResponseJson(adInfo))
                    .trimEnd()
            )
            reportingService.repository.dataSource.sendReport(json)
        }
    }
}
