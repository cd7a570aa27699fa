/*
 * Holds per-session state for WebView reporting: a weak context, the configuration, a WebView
 * registry, and lazily computed SDK, app, user-agent and common-report info. The lazy values
 * chain, since commonInfo reads userAgent, which is fetched on first access and then cached.
 * resolveAdResponse turns an ad object into an AdInfo report model, and describeWebView does the
 * same for a WebView.
 */
package app.webview.core

import android.content.Context
import android.webkit.WebView
import app.info.AdInfoExtractors
import app.injection.WebViewRegistry
import engine.Configuration
import java.lang.ref.WeakReference
import model.AdInfo
import model.WebViewInfo

class SessionContext(
    val contextRef: WeakReference<Context>,
    val configuration: Configuration,
    val registry: WebViewRegistry
) {

    val sdkInfo = lazy(SdkInfoLambda)
    val appInfo = lazy(AppInfoLambda(this))
    val responseInfoProvider = AdInfoExtractors()
    val userAgent = lazy(BlockingUserAgentLambda(this))
    val commonInfo = lazy(ScriptParamsLambda(this))

    // Uses the first extractor that recognises the ad object; otherwise an uninitialized result.
    fun resolveAdResponse(view: Any?): AdInfo {
        if (view != null) {
            // The order of adInfoExtractors decides which extractor wins when several accept the
            // same object.
            val extractor = responseInfoProvider.adInfoExtractors.firstOrNull { it.accepts(view) }
            if (extractor != null) {
                return AdInfo(
                    adUnitId = extractor.getAdUnitId(view) ?: "",
                    key = extractor.key,
                    attributes = extractor.toMap(view)
                )
            }
        }
        // isInitialized set to false makes adResponseJson emit an empty string for this result.
        return AdInfo(isInitialized = false, adUnitId = "", key = "")
    }

    fun describeWebView(webView: WebView): WebViewInfo = WebViewInfo(
        webViewId = webView.toString(),
        sessionId = registry.getOrCreateId(webView),
        delegate = webView.javaClass.name,
        webViewHashCode = webView.hashCode()
    )
}
