package mediafilter.webview

import android.os.Build
import android.webkit.WebView
import js.bridge.JsEventBridge
import com.mirorel.mediafilter.R
import com.mirorel.mediafilter.common.log.LogLevel
import config.SdkFeature
import engine.ActiveInjectionState
import engine.InjectionStage
import engine.InjectionResult
import engine.InjectionState
import engine.InjectionStatus
import error.FilterException
import mediafilter.injection.PreRenderingListener
import logging.LogMessage
import logging.Logger
import app.injection.WebViewRegistry
import app.mediafilter.sdk.ViolationReporter
import app.sdk.SdkState
import webclient.BridgeWebViewClient
import webclient.WrappedChromeClient
import webview.RawResourceReader
import webview.WebViewUtils
import java.lang.ref.WeakReference

/**
 * Rewrites ad HTML before the WebView loads it by inserting the filtering script. The registry
 * supplies each view's id and records its injection stage.
 */
class ScriptInjector(
    private val registry: WebViewRegistry
) {
    /**
     * Matches a whole script element from its opening tag to its closing tag. The inner part lets
     * other '<' through but stops at the first "</script>", so two adjacent scripts never merge
     * into one match.
     */
    private val scriptRegex = """<\s*script\b[^<]*(?:(?!</script>)<[^<]*)*</script\s*>""".toRegex()
    /**
     * Group 1 is a double-quoted src value with its surrounding whitespace trimmed. Single-quoted
     * or unquoted src values are not captured, so such scripts are never matched.
     */
    private val srcRegex = """src\s*=\s*"\s*(.*?)\s*"""".toRegex()

    /**
     * Any exception is rethrown as FilterException, with an empty message when the cause has none.
     * With the features off, the source is returned unchanged and nothing is installed on the
     * view.
     */
    @Suppress("TooGenericExceptionCaught")
    fun injectScript(
        webView: WebView,
        sourceHtml: String,
        contentListener: ViolationReporter,
        render: PreRenderingListener
    ): String {
        try {
            // Inject only while the SDK and filtering are enabled
            if (SdkState.configuration.hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.FILTERING)) {
                // Add JS bridge
                webView.addJavascriptInterface(JsEventBridge(WeakReference(webView), contentListener), "JsBridge")
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Added JS bridge [$webView]"))

                // Wrap the web clients
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Only a chrome client that is already set gets wrapped; a null client stays
                    // null.
                    webView.webChromeClient?.let { chromeClient ->
                        webView.webChromeClient = WrappedChromeClient(chromeClient)
                    }
                }
                val client = WebViewUtils.getWebViewClient(webView)
                webView.webViewClient = BridgeWebViewClient(client, contentListener)

                // Build injected HTML
                val id = registry.getOrCreateId(webView)
                // buildInjectedHtml casts this state to ActiveInjectionState, so any other state
                // fails and surfaces here as FilterException.
                val result = buildInjectedHtml(webView, sourceHtml, SdkState.configuration.sessionLazy.value, id)
                render(result)
                // A null html yields an empty page, not the source.
                return result.html ?: ""
            }
            return sourceHtml
        } catch (e: Exception) {
            throw FilterException(e.message ?: "")
        }
    }

    private fun buildInjectedHtml(
        view: WebView,
        html: String,
        state: InjectionState,
        sessionId: String
    ): InjectionResult {
        // Throws ClassCastException for a non-active state.
        val active = state as ActiveInjectionState
        // Detect Amazon TAM: the position right after the first script whose src is a configured one
        var injectedAtAmazonTam = -1
        if (active.configuration.amazonTamSrc.isNotEmpty()) {
            val scriptMatches = scriptRegex.findAll(html)
            search@ for (script in scriptMatches) {
                val group = script.groups[0] ?: continue
                val match = srcRegex.find(script.value)?.groups?.get(1)?.value ?: continue
                for (src in active.configuration.amazonTamSrc) {
                    if (match == src) {
                        // Points just past the script. For example, a script spanning 10..40 in
                        // 100 chars gives 41. When the script ends the document, this is the end
                        // of the HTML.
                        injectedAtAmazonTam = group.range.endInclusive.let { last ->
                            last + 1
                        }
                        // Only the first script with a configured src counts.
                        break@search
                    }
                }
            }
        }

        // Injected at the last occurrence of </body>
        val injectAt = when (injectedAtAmazonTam) {
            -1 -> html.lastIndexOf("</body>")
            else -> injectedAtAmazonTam // Right after the Amazon TAM script
        }
        // -1 means neither a matching script nor "</body>" was found. The HTML comes back
        // unchanged as SKIP and the stage is not updated.
        if (injectAt > -1) {
            if (injectedAtAmazonTam > -1) {
                Logger.log(
                    LogLevel.INFO,
                    LogMessage("MediaFilterSdk", "Amazon Ad detected, use early script injection")
                )

                // Check debug mode
                val debug = active.configuration.debug || (Logger.level in listOf(LogLevel.DEBUG, LogLevel.VERBOSE))

                val url = "${SdkState.baseUrl}${active.configuration.token}"
                // If the context reference is cleared, the inline script body is empty, but both
                // tags are still inserted.
                val filteringScript = SdkState.context.get()?.let {
                    var script = RawResourceReader.readRawResource(it, R.raw.script_filtering)
                        .replace("[[URL]]", url)
                    if (debug) {
                        val debugCode = RawResourceReader.readRawResource(it, R.raw.debug_template)
                            .replace("[[DEBUG]]", "true")
                        script = "$debugCode\n$script"
                    }
                    script
                }.orEmpty()
                // The inline filtering script must come before the remote script loaded from the
                // same token URL.
                val targetScripts = listOf(
                    // Inject session id
                    "\n<script>\n${filteringScript.replace("[[SESSION_ID]]", sessionId)}\n</script>",
                    "\n<script type=\"text/javascript\" src=\"$url\"></script>\n" // Target script
                )

                // Inserting in reverse at the same index keeps the scripts in list order
                val newHtml = StringBuilder(html).also { builder ->
                    targetScripts.reversed().forEach { script ->
                        builder.insert(injectAt, script)
                    }
                }.toString()
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Installed script [$view]"))
                // The stage moves to PRE_INJECTED only on a successful insertion.
                registry.updateStatus(view, InjectionStage.PRE_INJECTED)
                return InjectionResult(newHtml, InjectionStatus.SUCCESS)
            } else {
                // Replaces exactly the 7 characters of "</body>" and re-appends the tag, so the
                // page stays closed. For example, "<b>x</body>" is rewritten from index 4 to 11.
                val newHtml = html.replaceRange(
                    injectAt,
                    injectAt + 7,
                    """<script>${active.configuration.injectedScript.value.replace(
                        "[[SESSION_ID]]",
                        sessionId
                    )
                    }</script></body>"""
                )
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Installed script [$view]"))
                registry.updateStatus(view, InjectionStage.PRE_INJECTED)
                return InjectionResult(newHtml, InjectionStatus.SUCCESS)
            }
        } else {
            return InjectionResult(html, InjectionStatus.SKIP)
        }
    }
}
