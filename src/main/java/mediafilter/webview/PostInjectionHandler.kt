/*
 * Supplies the post-injection steps: it wraps the WebView's clients with a URL-intercepting bridge
 * and evaluates the sampling script. A failure in the sampling script is only logged, while a
 * failure in installing the bridge is rethrown to the caller.
 */
package mediafilter.webview

import android.os.Build
import android.webkit.WebView
import js.bridge.JsBridgeUrlHandler
import logging.Logger
import app.mediafilter.sdk.ViolationReporter
import app.sdk.SdkState
import app.injection.WebViewRegistry
import webclient.BridgeWebViewClient
import webclient.WrappedChromeClient
import webview.WebViewUtils

class PostInjectionHandler(
    val registry: WebViewRegistry
) {

    fun injectSamplingScript(webView: WebView) {
        try {
            // A null sampling script makes !! throw, which is caught and logged like any
            // evaluation failure.
            webView.evaluateJavascript(SdkState.configuration.samplingScript.value!!, null)
        } catch (e: Exception) {
            Logger.warn("MediaFilterSdk", "Post Injection. Can't inject sampling script")
        }
    }

    fun installRedirectBridge(webView: WebView, contentListener: ViolationReporter) {
        try {
            Logger.info("MediaFilterSdk", "Installing redirect JS bridge")
            val urlHandler = JsBridgeUrlHandler(contentListener)
            // An existing BridgeWebViewClient is reused rather than wrapped again, and its
            // interceptor is replaced with a new handler for this listener.
            val clientBridge = when (val client = WebViewUtils.getWebViewClient(webView)) {
                is BridgeWebViewClient -> client
                else -> BridgeWebViewClient(client, contentListener)
            }.also { it.interceptor = urlHandler }
            // The chrome client is wrapped only on API 26 and above, and only if one is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.webChromeClient?.let { chromeClient ->
                    webView.webChromeClient = WrappedChromeClient(chromeClient)
                }
            } else {
                Logger.warn("MediaFilterSdk", "Can't intercept webChromeClient")
            }
            webView.webViewClient = clientBridge
        } catch (e: Exception) {
            Logger.warn("MediaFilterSdk", "Post Injection. Can't replace webViewClient")
            // Rethrown so the caller's catch stops before the script is evaluated.
            throw e
        }
    }
}
