package webclient

import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Forwards to the ad's own WebChromeClient.
 */
class WrappedChromeClient(private val client: WebChromeClient) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) = client.onProgressChanged(view, newProgress)

    override fun onReceivedTitle(view: WebView, title: String?) = client.onReceivedTitle(view, title)

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = client.onConsoleMessage(consoleMessage)

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean =
        client.onCreateWindow(view, isDialog, isUserGesture, resultMsg)

    override fun onCloseWindow(window: WebView) = client.onCloseWindow(window)

    override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult): Boolean =
        client.onJsAlert(view, url, message, result)
}
