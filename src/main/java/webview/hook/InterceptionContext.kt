/*
 * Bundles the provider hook with a weakly held Context, so keeping this object does not keep the
 * Context alive.
 */
package webview.hook

import android.content.Context
import webview.getSimpleClassName
import java.lang.ref.WeakReference

class InterceptionContext(context: Context, webViewInterceptionUtils: WebViewProviderHook) {
    val interceptionUtils: WebViewProviderHook = webViewInterceptionUtils
    val contextRef: WeakReference<Context> = WeakReference(context)
    val tag: String = getSimpleClassName()
}
