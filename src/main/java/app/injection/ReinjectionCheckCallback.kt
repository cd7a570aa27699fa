/*
 * Handles the result of the validation script run in a WebView. When the script reports "false",
 * it marks the WebView INJECTING again and passes it to the registry's reinjectionCallback.
 */
package app.injection

import android.webkit.WebView
import com.mirorel.mediafilter.common.log.LogLevel
import engine.InjectionStage
import engine.Subscription
import logging.LogWriter

class ReinjectionCheckCallback(
    private val registry: WebViewRegistry,
    private val webView: WebView,
    private val entry: Subscription
) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            // Any other result, including null, leaves the status unchanged.
            if (result as String? == "false") {
                registry.updateStatus(webView, InjectionStage.INJECTING)
                LogWriter.write(
                    registry.tag,
                    "Validation not passed, Re-injection required",
                    LogLevel.DEBUG
                )

                // The WebView is read back through the subscription's weak reference, so nothing
                // is invoked if it has been collected.
                entry.webViewRef.get()?.let { webview ->
                    registry.reinjectionCallback?.invoke(webview)
                }
            }
        }
    }
