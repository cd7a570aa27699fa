package webview.hook

import android.webkit.WebView
import com.mirorel.mediafilter.common.log.LogLevel
import engine.InjectionResult
import engine.InjectionStatus
import mediafilter.injection.ComponentBundle
import mediafilter.injection.PreRenderingListener
import app.lifecycle.activity.PageLoadResult
import logging.DebugLogMessage
import logging.LogMessage
import logging.Logger
import logging.VerboseLogMessage
import logging.WarnLogMessage
import java.lang.ref.WeakReference

/**
 * Handles loadDataWithBaseURL arguments. The html argument is rewritten in place and the same
 * array is returned.
 */
class ChromiumArgsCallback(
    private val webViewRef: WeakReference<WebView>?,
    private val hook: WebViewProviderHook,
    private val helper: InterceptionContext,
    private val components: ComponentBundle
) : (Any?) -> Any? {

    @Suppress("TooGenericExceptionCaught")
    override fun invoke(chromiumArgs: Any?): Any {
        // A non-array input throws ClassCastException, which the invoking handler catches.
        val args = chromiumArgs as Array<Any?> // loadDataWithBaseURL arguments: url, html, ...
        // With no reference, or a collected view, the arguments pass through untouched.
        webViewRef?.get()?.let { view ->
            Logger.log(LogLevel.DEBUG, DebugLogMessage("MediaFilterSdk", "Intercepted WebView's content [$view]"))
            // With fewer than two arguments the html counts as empty.
            val html = if (args.size > 1) args[1] as String else ""
            // Pages without "</body>" are reported as EMPTY_HTML and left as they are, even when
            // they contain a configured script.
            if (html.contains("</body>")) {
                val url = args[0] as String?
                val sourceHtml = args[1] as String
                webViewRef.get()?.let { webView ->
                    Logger.log(
                        LogLevel.VERBOSE,
                        VerboseLogMessage(
                            "MediaFilterSdk",
                            "Intercepted WebView: $webView\n url: $url\n html: $sourceHtml\n"
                        )
                    )
                    Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Detected new Ad [$webView]"))
                    // On failure, the load is reported as ERROR and the arguments stay unchanged,
                    // so the original page still loads.
                    val result: InjectionResult = try {
                        InjectionResult(
                            components.installer.injector.injectScript(
                                webView = webView,
                                sourceHtml = sourceHtml,
                                contentListener = components.reporter,
                                render = PreRenderingListener(components.installer, webView)
                            ),
                            InjectionStatus.SUCCESS
                        )
                    } catch (e: Exception) {
                        Logger.log(LogLevel.WARN, WarnLogMessage("Can't install script [$webView]"))
                        components.errorHandler.handlePreInjectionError(webView, PageLoadResult.ERROR)
                        InjectionResult(null, InjectionStatus.FAIL)
                    }
                    if (result.status == InjectionStatus.SUCCESS) {
                        // Replaced only on success; a null html becomes an empty page.
                        args[1] = result.html ?: ""
                    }
                }
            } else {
                Logger.log(LogLevel.DEBUG, DebugLogMessage("MediaFilterSdk", "Skip injection. Empty page [$view]"))
                components.errorHandler.handlePreInjectionError(view, PageLoadResult.EMPTY_HTML)
            }
        }
        return args
    }
}
