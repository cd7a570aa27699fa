/*
 * Posts a report body to the events endpoint through EventRequester after logging it at debug
 * level. Any failure except coroutine cancellation is logged as a warning and swallowed, while
 * cancellation is rethrown so the calling coroutine still stops.
 */
package app.data

import app.network.EventRequester
import com.mirorel.mediafilter.common.log.LogLevel
import java.net.URL
import kotlin.coroutines.cancellation.CancellationException
import logging.CallbackLogSink
import logging.LogError
import logging.Logger

class EventReporter(private val requester: EventRequester) {

    suspend fun sendReport(postData: String) {
        try {
            Logger.log(LogLevel.DEBUG, CallbackLogSink { "Report: $postData" })
            // The URL getter runs on every call, so a changed system property applies from the
            // next report on.
            requester.sendReport(URL(SentryReportUrl), postData = postData)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Logger.log(LogLevel.WARN, LogError("MediaFilterSdk", "Can't send report: $postData", error))
        }
    }

    companion object {
        // The system property "mediafilter.reportUrl" points reports at another server (tests use a local one).
        private val SentryReportUrl: String get() = System.getProperty("mediafilter.reportUrl") ?: "https://api.vendor.example/events/events"
    }
}
