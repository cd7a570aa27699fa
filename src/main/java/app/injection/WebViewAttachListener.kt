/*
 * Removes a WebView's registry entry once the view detaches from its window, which also flushes
 * any stored reports for it through removeEntry.
 */
package app.injection

import android.view.View
import android.webkit.WebView
import com.mirorel.mediafilter.common.log.LogLevel
import logging.LogMessage2
import logging.Logger

class WebViewAttachListener(
    private val webView: WebView,
    private val registry: WebViewRegistry
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        // Registry keys are the WebView's hashCode, the same key upsertEntry uses.
        val id = webView.hashCode()
        registry.entries[id]?.let { entry ->
            registry.removeEntry(id, entry)

            Logger.log(
                LogLevel.VERBOSE,
                LogMessage2(registry.tag, "WebView $id detached, registry size: ${registry.entries.size}")
            )
        }
    }
}
