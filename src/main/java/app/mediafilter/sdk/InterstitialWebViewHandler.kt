/*
 * Handles an interstitial's WebView once it is found. It resolves the ad info, fires a trace event
 * when enabled, and starts WebView detection on the IO dispatcher. Detection reports through a
 * wrapper listener that runs handleBlockDecision. On BLOCK, that method finishes the Activity;
 * then, on the main dispatcher, it detaches and clears the coordinator's pending callback before
 * notifying the caller's listener.
 */
package app.mediafilter.sdk

import android.app.Activity
import android.webkit.WebView
import com.mirorel.mediafilter.MediaFilterListener
import com.mirorel.mediafilter.common.log.LogLevel
import com.mirorel.mediafilter.model.ActionType
import com.mirorel.mediafilter.model.AdUnitDetails
import com.mirorel.mediafilter.model.ViolationDetails
import config.SdkFeature
import events.AdLoadedEvent
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogMessage
import logging.Logger
import app.sdk.SdkState

class InterstitialWebViewHandler(
    private val core: DetectionCoordinator,
    private val details: AdUnitDetails?,
    private val payload: Any,
    private val listener: MediaFilterListener,
) : (Activity, WebView) -> Unit {

    override fun invoke(activity: Activity, webview: WebView) {
        Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Found interstitial's webview"))

        // Extract ad metadata
        val adInfo = core.infoFetcher.resolveAdResponse(details?.other ?: payload)

        // Fire AdLoaded tracing event non-blocking while the SDK and reporting are enabled
        val event = AdLoadedEvent(adInfo)
        if (SdkState.getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.REPORTING)) {
            EventReporter.launchOnIo {
                SendTraceEventLambda(core.reportingService, event)()
            }
        }

        // Detection runs on the IO dispatcher
        val weakWv = WeakReference(webview)
        // The wrapper captures the activity, so a block decision can close this exact
        // interstitial.
        val listenerRef = SoftReference(MediaFilterListener { violation ->
            handleBlockDecision(activity, core, listener, violation)
        })

        CoroutineScope(Dispatchers.IO).launch { WebViewDetectionLambda(weakWv, core, listenerRef, details, adInfo).invoke() }
    }

    companion object {
        fun handleBlockDecision(
            activity: Activity,
            core: DetectionCoordinator,
            callback: MediaFilterListener,
            violationDetails: ViolationDetails,
        ) {
            // Block: finish the Activity to dismiss the interstitial
            if (violationDetails.actionType == ActionType.BLOCK) {
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Block interstitial"))
                activity.finish()
                // Passing 0 for both animations closes the interstitial without a transition.
                activity.overridePendingTransition(0, 0)
            }
            // The listener is notified for every action type, not only BLOCK, and always on the
            // main thread, after the pending callback has been cleared.
            CoroutineScope(Dispatchers.Main).launch {
                core.pendingCallback?.detach()
                core.pendingCallback = null
                callback.onAdFiltered(violationDetails)
            }
        }
    }
}
