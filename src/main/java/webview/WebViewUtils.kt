/*
 * Gets a WebView's WebViewClient and runs JavaScript in it. From API 26 the public getter is used;
 * below that, reflection reads the client stored in the provider's contents-client adapter. Any
 * failure there yields a fresh default WebViewClient. pendingEvaluations is a process-wide set
 * that these helpers expose, and the object mirrors the helpers for non-extension callers.
 */
package webview

import android.os.Build
import android.webkit.WebView
import android.webkit.WebViewClient
import webview.hook.TargetInvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArraySet
import logging.Logger

fun WebView.obtainWebViewClient(): WebViewClient {
    return try {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWebViewClientByReflection(this)
        } else {
            this.webViewClient
        }
    } catch (e: Exception) {
        Logger.w("MediaFilterSdk", "Can't intercept webViewClient", e)
        WebViewClient()
    }
}


/**
 * Throws if any of the three private fields is absent or the provider is null; obtainWebViewClient
 * catches this and falls back to a new client.
 */
fun getWebViewClientByReflection(view: WebView): WebViewClient {
    val mProviderField = WebView::class.java.getDeclaredField("mProvider")
    mProviderField.isAccessible = true
    var mProvider: Any? = mProviderField.get(view)
    // When the provider has been wrapped in a Proxy, its handler's target holds the real fields,
    // so lookups go to that target instead.
    if (mProvider is Proxy) {
        val proxyInvokeHandler = Proxy.getInvocationHandler(mProvider)
        if (proxyInvokeHandler is TargetInvocationHandler) {
            mProvider = proxyInvokeHandler.target
        }
    }
    val mContentsClientAdapter = mProvider!!.javaClass.getDeclaredField("mContentsClientAdapter")
    mContentsClientAdapter.isAccessible = true
    val contentsClient = mContentsClientAdapter[mProvider]
    val mWebViewClient = contentsClient.javaClass.getDeclaredField("mWebViewClient")
    mWebViewClient.isAccessible = true
    return mWebViewClient[contentsClient] as WebViewClient
}

/**
 * A copy-on-write set, so iterating it sees a snapshot while entries are added or removed; entries
 * are typed Any.
 */
val pendingEvaluations = CopyOnWriteArraySet<Any>()

fun WebView.evaluateScript(script: String, callback: ((String) -> Unit)?) {
    // The platform runs the result callback on the UI thread, and a null callback drops the
    // result.
    evaluateJavascript(script) { callback?.invoke(it) }
}

/**
 * The helpers above, for callers that name them through WebViewUtils.
 */
object WebViewUtils {

    val pendingEvaluations: CopyOnWriteArraySet<Any> get() = webview.pendingEvaluations

    fun getWebViewClient(webView: WebView): WebViewClient = webView.obtainWebViewClient()

    fun evaluateScript(webView: WebView, script: String, callback: ((String) -> Unit)?) =
        webView.evaluateScript(script, callback)
}
