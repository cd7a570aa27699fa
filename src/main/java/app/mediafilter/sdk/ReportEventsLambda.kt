/*
 * Turns each raw event string into a report and sends it through the reporter's report data
 * source. The SDK version, app info and ad info come from the reporter's session context, merged
 * with the caller's ad unit details, and fill the SDK template held by the report data source. A
 * null event list sends nothing.
 */
package app.mediafilter.sdk

import app.webview.core.JsonFormatter
import com.mirorel.mediafilter.common.log.LogLevel
import com.mirorel.mediafilter.model.AdUnitDetails
import logging.LogWriter
import model.AdInfo

/**
 * Reports each of the given events, filling its empty ad info with the SDK, app and ad details.
 */
class ReportEventsLambda(private val events: List<String>?, private val reporter: EventReporter,
                                  private val details: AdUnitDetails?, private val initialAdInfo: AdInfo?) {
    suspend operator fun invoke() {
        events?.forEach { event ->
            LogWriter.write("MediaFilterSdk", "Report event: $event.", LogLevel.DEBUG)

            val reportBuilder = reporter.reportBuilder
            val sdkInfo = reporter.infoFetcher.sdkInfo.value
            val appInfo = reporter.mergeAppInfo(reporter.infoFetcher.appInfo.value, details)
            val adInfo = reporter.mergeAdInfo(initialAdInfo, details)

            // The first replace turns the spaced form into the compact one so that the second
            // replace catches both; an event without either form is sent unchanged, and a null SDK
            // template throws here.
            val eventMsg = event
                .replace("\"adInfo\": \"\"", "\"adInfo\":\"\"")
                .replace(
                    "\"adInfo\":\"\"",
                    reportBuilder.repository.dataSource.sdkTemplate!!
                        .replace("[[SDK_VERSION]]", sdkInfo.version)
                        .replace("[[APP_INFO]]", JsonFormatter.appInfoJson(appInfo))
                        .replace("[[AD_INFO]]", JsonFormatter.adResponseJson(adInfo))
                )

            reporter.repository.dataSource.sendReport(eventMsg)
        }
    }
}
