/*
 * Records detection results per WebView in the coordinator's registry. A violation updates the
 * WebView's entry, and it is forwarded to dispatchCallback only when that entry has both an
 * observer and an incident. Intercepted bridge events are appended to a per-WebView list.
 */
package app.mediafilter.sdk

import android.webkit.WebView
import com.mirorel.mediafilter.common.log.LogLevel
import com.mirorel.mediafilter.model.ViolationDetails
import engine.BridgeEvent
import logging.LogMessage
import logging.LogWriter
import logging.Logger

class ViolationReporter(
    private val core: DetectionCoordinator,
) {
    fun onViolationDetected(webView: WebView, violationDetails: ViolationDetails) {
        core.registry.upsertEntry(webView, violationDetails = violationDetails)
        Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Incident registered: ${violationDetails.actionType}, [$webView]"))
        val registry = core.registry
        // Only subscriptions with both an observer and an incident are dispatched
        val sub = synchronized(registry.lock) {
            // Entries are keyed by the WebView's hashCode. The entry is read under the lock, and
            // dispatch happens after the lock is released.
            val entry = registry.entries[webView.hashCode()]
            if (entry?.observerRef == null || entry.incident == null) null else entry
        } ?: return
        // The observer, status and ad data come from the stored entry, while the violation passed
        // on is this call's argument.
        core.dispatchCallback(
            core.infoFetcher.describeWebView(webView),
            sub.observerRef,
            violationDetails,
            sub.status,
            sub.adUnitDetails,
            sub.adInfo,
        )
    }

    fun onEventIntercepted(webView: WebView, report: BridgeEvent) {
        LogWriter.write("MediaFilterSdk", "Intercepted event: $report [$webView]", LogLevel.DEBUG)
        val registry = core.registry
        // Events are kept per WebView hashCode in arrival order. The list is created on the first
        // event and guarded by reportLock.
        synchronized(registry.reportLock) {
            val records = registry.reports[webView.hashCode()]
            if (records != null) {
                records.add(report)
            } else {
                registry.reports[webView.hashCode()] = mutableListOf(report)
            }
        }
    }
}
