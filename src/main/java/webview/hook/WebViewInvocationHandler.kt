package webview.hook

import com.mirorel.mediafilter.common.log.LogLevel
import logging.LogWriter
import java.lang.reflect.Method

/**
 * Forwards every call to the delegate. Only loadDataWithBaseURL arguments pass through the
 * callback first.
 */
class WebViewInvocationHandler(
    private val delegate: Any,
    val hook: WebViewProviderHook,
    val callback: (Any?) -> Any?
) : TargetInvocationHandler(delegate) {

    override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any? {
        if (args == null) return method?.invoke(delegate)
        else {
            var params = args
            if (method?.name == "loadDataWithBaseURL") {
                try {
                    // If the callback throws or returns a non-array, the original arguments are
                    // used and the call still goes ahead.
                    params = callback(params) as Array<Any?>
                } catch (e: Exception) {
                    LogWriter.write("MediaFilterSdk", "Can't intercept WebView's method", LogLevel.DEBUG)
                }
            }
            if (method?.name == "loadDataWithBaseURL") {
                LogWriter.write("MediaFilterSdk", "Invoke WebView", LogLevel.DEBUG)
            }
            // The delegate's return value is passed back unchanged; apply only logs.
            return method?.invoke(delegate, *params).apply {
                if (method?.name == "loadDataWithBaseURL") {
                    LogWriter.write("MediaFilterSdk", "WebView invoked successfully", LogLevel.DEBUG)
                }
            }
        }
    }
}
