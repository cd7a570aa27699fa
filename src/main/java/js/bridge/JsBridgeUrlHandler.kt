package js.bridge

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
import logging.Logger
import event.ViolationAction
import java.net.URLDecoder
import webview.JsonParser

class JsBridgeUrlHandler(private val callback: ViolationReporter) {

    /**
     * Set to true once a BLOCK action is reported and never reset, so this handler ignores every
     * later violation.
     */
    private var blocked = false

    fun handleBridgeUrl(webView: WebView, url: String?): Boolean {
        if (url == null || !url.startsWith("bridge://")) return false
        val jsonEncoded = url.replaceFirst("bridge://event/", "")
        val json = URLDecoder.decode(jsonEncoded, "UTF-8")
        val event = JsonParser.parseEvent(json)

        if (event == null) return true  // still consume the URL

        if (Logger.level <= LogLevel.VERBOSE) {
            CoroutineScope(Dispatchers.IO).launch(block = EventLogCoroutine("TmtJSEvent", event))
        }
        JsonParser.getEventMessage(event)?.let {
            Logger.log(LogLevel.VERBOSE, LogMessage2("MediaFilterSdk", "Dispatching event: $event, [$webView]"))

            callback.onEventIntercepted(webView, event)
        }
        if (!blocked
            && url.startsWith("bridge://event/")
            && event is TypedViolation
        ) {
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

        return true
    }
}
