package app.mediafilter.sdk

import android.webkit.WebView
import app.injection.WebViewRegistry
import app.sdk.SdkState
import app.webview.core.SessionContext
import com.mirorel.mediafilter.MediaFilterListener
import com.mirorel.mediafilter.common.log.LogLevel
import com.mirorel.mediafilter.model.AdUnitDetails
import com.mirorel.mediafilter.model.ViolationDetails
import config.EventLevel
import config.SdkFeature
import engine.InjectionStage
import engine.JsonViolation
import engine.TypedViolation
import events.ReportPhase
import events.ViolationDataEvent
import webview.WebViewFinder
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogMessage
import logging.LogWriter
import logging.Logger
import mediafilter.injection.EarlyDetectionInstaller
import mediafilter.injection.WebViewScriptInjector
import model.AdInfo
import model.WebViewInfo
import webview.JsonParser

/**
 * Coordinates pre- and post-rendering ad detection, violation reporting and content-block
 * callbacks for the SDK.
 *
 * @property preProcessor tells whether pre-detection is available.
 * @property postProcessor injects post-rendering detection into a WebView.
 * @property registry stores pending reports per WebView.
 * @property infoFetcher describes WebViews for reports.
 * @property reportingService sends report events.
 */
class DetectionCoordinator(
    val preProcessor: EarlyDetectionInstaller,
    val postProcessor: WebViewScriptInjector,
    val registry: WebViewRegistry,
    validationService: ConfigHolder,
    val webViewFinder: WebViewFinder,
    val reportingService: EventReporter,
    val infoFetcher: SessionContext
) {
    val eventListener = ViolationReporter(this)
    var pendingCallback: WebViewMonitor? = null
    var preDetectionEnabled = false

    /**
     * Sends the WebView's pending reports in the background, notifies [callback] on the main
     * dispatcher and logs the dispatch.
     */
    fun dispatchCallback(
        viewInfo: WebViewInfo,
        callback: SoftReference<MediaFilterListener>?,
        violation: ViolationDetails,
        state: InjectionStage,
        adUnitDetails: AdUnitDetails?,
        adInfo: AdInfo?
    ) {
        // Report
        CoroutineScope(Dispatchers.IO).launch {
            // The removal happens under reportLock, so each WebView's pending reports are taken
            // exactly once. A later dispatch for the same hash code finds null and sends nothing.
            val reportEventDetails = synchronized(registry.reportLock) {
                registry.reports.remove(viewInfo.webViewHashCode)
            }
            if (reportEventDetails != null) {
                // Only JsonViolation and TypedViolation entries are reported. All other pending
                // entries are discarded along with the removed list.
                val filteredEvents = reportEventDetails.filter { it is JsonViolation || it is TypedViolation }
                if (filteredEvents.isNotEmpty()) {
                    LogWriter.write("MediaFilterSdk", "Sending reports", LogLevel.DEBUG)
                }
                // Only PRE_INJECTED counts as pre-rendering. Every other stage, including
                // PRE_INJECTION_ERROR, is reported as post-rendering.
                val phase = if (state == InjectionStage.PRE_INJECTED) {
                    ReportPhase.PRE_RENDERING
                } else {
                    ReportPhase.POST_RENDERING
                }

                val enabledEvents = filteredEvents.filter { event ->
                    val eventLevels = SdkState.getConfiguration().setup.eventLevels
                    // Events whose code matches no EventLevel are left out of the report.
                    val level = EventLevel.values().firstOrNull { it.code == event.code }
                    level != null && level in eventLevels
                }

                // Events without a message are dropped. The report is still built when this list
                // ends up empty.
                val violations = enabledEvents.mapNotNull { JsonParser.getEventMessage(it) }
                val event = ViolationDataEvent(
                    viewInfo,
                    phase,
                    adUnitDetails,
                    adInfo,
                    violations
                )
                // Sending needs both ENABLE_SDK and REPORTING to pass isEnabled.
                if (SdkState.getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.REPORTING)) {
                    EventReporter.launchOnIo(ViolationReportLambda(event, reportingService))
                }
            }
        }

        // Notify
        CoroutineScope(Dispatchers.Main).launch {
            // Runs whether or not any reports were pending, with no ordering relative to the IO
            // coroutine above.
            AdFilteredDispatcher(callback, violation).dispatch()
        }

        // Logged right away, before either coroutine has necessarily run.
        Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Dispatched callback [${viewInfo.webViewId}]"))
    }
}
