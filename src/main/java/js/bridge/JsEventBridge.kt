/*
 * Receives event JSON pushed from page JavaScript through a @JavascriptInterface method and
 * handles it like the URL bridge. It parses the payload, may log it, forwards events that have a
 * message, and reports non-sampled typed violations until a BLOCK has been reported. The WebView
 * is held weakly, so once it is collected events are still parsed but nothing reaches the
 * reporter.
 */
package js.bridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.mediafilter.sdk.ViolationReporter
import com.mirorel.mediafilter.common.log.LogLevel
import com.mirorel.mediafilter.model.ActionType
import com.mirorel.mediafilter.model.ViolationDetails
import engine.TypedViolation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.EventLogCoroutine
import logging.LogMessage2
import logging.LogWriter
import logging.Logger
import event.ViolationAction
import java.lang.ref.WeakReference
import webview.JsonParser

class JsEventBridge(
    private val webViewRef: WeakReference<WebView?>,
    private val callback: ViolationReporter
) {

    private var blocked = false

    @JavascriptInterface
    fun onEvent(payload: String) {
        // Unparseable payloads are dropped without any callback.
        val event = JsonParser.parseEvent(payload) ?: return

        if (Logger.level <= LogLevel.VERBOSE) {
            CoroutineScope(Dispatchers.IO).launch(block = EventLogCoroutine("TmtJSEvent", event))
        }
        JsonParser.getEventMessage(event)?.let {
            Logger.log(LogLevel.VERBOSE, LogMessage2("MediaFilterSdk", "Dispatching event: $event, [${webViewRef.get()}]"))

            webViewRef.get()?.let { webView ->
                callback.onEventIntercepted(webView, event)
            }
        }
        if (!blocked && event is TypedViolation) {
            LogWriter.write("PreJsBridge", "invoke callback", LogLevel.DEBUG)
            // A collected WebView skips reporting and leaves blocked unchanged.
            webViewRef.get()?.let { webView ->
                val violationType: ViolationAction = event.violationType

                if (violationType != ViolationAction.SAMPLED) {
                    val action: ViolationDetails = ViolationDetails(
                        ActionType.valueOf(violationType.name)
                    )

                    blocked = action.actionType == ActionType.BLOCK

                    callback.onViolationDetected(
                        webView,
                        action
                    )
                }
            }
        }
    }
}
