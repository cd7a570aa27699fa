package webclient

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.mediafilter.sdk.ViolationReporter
import js.bridge.JsBridgeUrlHandler

/**
 * Wraps the ad's own WebViewClient: "bridge://" URLs sent by the filtering script go to
 * [interceptor], everything else to the wrapped client.
 */
class BridgeWebViewClient(
    private val client: WebViewClient?,
    contentListener: ViolationReporter
) : WebViewClient() {

    var interceptor: JsBridgeUrlHandler = JsBridgeUrlHandler(contentListener)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (interceptor.handleBridgeUrl(view, request.url.toString())) return true
        return client?.shouldOverrideUrlLoading(view, request) ?: false
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (interceptor.handleBridgeUrl(view, url)) return true
        @Suppress("DEPRECATION")
        return client?.shouldOverrideUrlLoading(view, url) ?: false
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        client?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        client?.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        client?.shouldInterceptRequest(view, request)

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        client?.onReceivedError(view, request, error)
    }
}
