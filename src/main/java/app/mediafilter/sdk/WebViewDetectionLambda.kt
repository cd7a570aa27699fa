/*
 * Handles a WebView found for an ad by registering the view with its listener and ad details. It
 * then uses pre-detection when the SDK is initialized, preProcessor.lazyInstalled is true and
 * pre-injection has not failed; otherwise it injects the post-rendering script. Under
 * pre-detection, a violation already recorded on the entry is dispatched at once through
 * DetectionCoordinator.dispatchCallback. Either way, an AdViewFoundEvent carrying the chosen phase
 * is sent when reporting is enabled.
 */
package app.mediafilter.sdk

import android.webkit.WebView
import app.sdk.SdkState
import com.mirorel.mediafilter.MediaFilterListener
import com.mirorel.mediafilter.common.log.LogLevel
import com.mirorel.mediafilter.model.AdUnitDetails
import config.SdkFeature
import engine.InjectionStage
import events.AdViewFoundEvent
import events.ReportPhase
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import logging.LogMessage
import logging.LogWriter
import logging.Logger
import model.AdInfo

class WebViewDetectionLambda(
    private val viewRef: WeakReference<WebView>,
    private val coordinator: DetectionCoordinator,
    private val callback: SoftReference<MediaFilterListener>,
    private val adDetails: AdUnitDetails?,
    private val adInfo: AdInfo
) {
    suspend fun invoke() {
        // If the WebView has already been garbage-collected, the lambda does nothing and no event
        // is reported.
        viewRef.get()?.let { view ->
            Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "WebView found [$view]"))
            val viewInfo = coordinator.infoFetcher.describeWebView(view)
            val entry = coordinator.registry.upsertEntry(view, callback, adDetails, adInfo)
            val phase = if (SdkState.getConfiguration().initialized
                && coordinator.preProcessor.lazyInstalled.value
                && entry.status != InjectionStage.PRE_INJECTION_ERROR
            ) {
                LogWriter.write("MediaFilterSdk", "Using Pre-Detection [$view]", LogLevel.DEBUG)
                // No incident yet means no callback now; only a violation recorded before this
                // point is dispatched, with the entry's stored status and ad unit details.
                entry.incident?.let { incident ->
                    coordinator.dispatchCallback(
                        viewInfo,
                        callback,
                        incident,
                        entry.status,
                        entry.adUnitDetails,
                        adInfo
                    )
                }
                ReportPhase.PRE_RENDERING
            } else {
                LogWriter.write("MediaFilterSdk", "Using Post-Detection [$view]", LogLevel.DEBUG)
                coordinator.postProcessor.injectScript(view)
                ReportPhase.POST_RENDERING
            }
            val event = AdViewFoundEvent(
                coordinator.infoFetcher.describeWebView(view),
                phase
            )
            if (SdkState.getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.REPORTING)) {
                EventReporter.launchOnIo { SendSessionEventLambda(coordinator.reportingService, event)() }
            }
        }
    }
}
