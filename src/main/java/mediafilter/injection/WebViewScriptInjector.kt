/*
 * Injects the configured JS into an already created WebView. It swaps in the redirect bridge,
 * evaluates the script on the main thread, then marks the WebView POST_INJECTED and adds the
 * sampling script, and it reports a post-rendering event.
 */
package mediafilter.injection

import android.webkit.WebView
import config.SdkFeature
import engine.InjectionStage
import events.PreRenderingInjectionEvent
import events.ReportPhase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.mediafilter.sdk.EventReporter
import app.mediafilter.sdk.TraceReportLambda
import app.mediafilter.sdk.ViolationReporter
import mediafilter.webview.PostInjectionHandler
import app.sdk.SdkState
import app.webview.core.SessionContext
import webview.WebViewUtils

class WebViewScriptInjector(
    private val injector: PostInjectionHandler,
    private val reportingService: EventReporter,
    private val infoFetcher: SessionContext
) {

    /**
     * Must be assigned before injectScript runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onContentListener: ViolationReporter

    fun injectScript(webView: WebView) {
        if (!SdkState.configuration.hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.FILTERING)) return

        // Captured before the launch, so the coroutine uses the listener that was set at call
        // time.
        val callback = onContentListener
        Logger.info("MediaFilterSdk", "Injecting JS script")
        val scriptId = injector.registry.getOrCreateId(webView)
        // The per-WebView id from the registry replaces the [[SESSION_ID]] placeholder, so calls
        // for the same WebView get the same id.
        val scriptStr = SdkState.configuration.injectedScript.value.replace("[[SESSION_ID]]", scriptId)
        // WebView client and script APIs are used on the main thread. The bridge is installed
        // before evaluation, so script callbacks already reach the listener.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                injector.installRedirectBridge(webView, callback)
                WebViewUtils.evaluateScript(webView, scriptStr) {
                    injector.registry.updateStatus(webView, InjectionStage.POST_INJECTED)
                    injector.injectSamplingScript(webView)
                }
            } catch (e: Exception) {
                Logger.warn("MediaFilterSdk", "Post Injection. Can't inject script", e)
            }
        }
        // The event is sent without waiting for the coroutine, so it does not confirm that
        // injection succeeded.
        val event = PreRenderingInjectionEvent(infoFetcher.describeWebView(webView), ReportPhase.POST_RENDERING)
        if (SdkState.configuration.hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.REPORTING)) {
            EventReporter.launchOnIo(TraceReportLambda(reportingService, event))
        }
    }
}
