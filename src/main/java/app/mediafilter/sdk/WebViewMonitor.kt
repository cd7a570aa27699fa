/*
 * Watches each Activity created in the application and reports WebViews found in its view tree to
 * callback. Registration happens in the constructor and lasts until detach; both steps need the
 * context to be an Application.
 */
package app.mediafilter.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import app.lifecycle.activity.ActivityCreatedCallbackAdapter
import java.lang.ref.WeakReference
import util.CommonUtils
import webview.ViewTreeWatcher
import webview.WebViewFinder

class WebViewMonitor(
    private val contextRef: WeakReference<Context>,
    private val webViewFinder: WebViewFinder,
) {

    /**
     * Read when a WebView is found, not at registration, so it can be set after construction;
     * while null, found WebViews are dropped.
     */
    var callback: ((Activity, WebView) -> Unit)? = null

    private val lifecycleCallbacks = ActivityCreatedCallbackAdapter { activity ->
        val decor = activity.window.decorView as ViewGroup
        CommonUtils.addLayoutListener(decor, ViewTreeWatcher(decor) { webView ->
            callback?.invoke(activity, webView)
        })
    }

    init {
        // If the context was already collected, nothing is registered and detach later does
        // nothing.
        contextRef.get()?.let { context ->
            (context as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    fun detach() {
        contextRef.get()?.let { context ->
            (context as Application).unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

}
