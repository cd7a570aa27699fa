package app.webview.core

import android.webkit.WebView

class UserAgentFetcher(private val holder: SessionContext) {
    // Reads the default user agent from a throwaway WebView; empty when the context is gone.
    suspend operator fun invoke(): String {
        // The WebView exists only to read its settings and is not kept.
        return holder.contextRef.get()?.let { context ->
            WebView(context).settings.userAgentString
        } ?: ""
    }
}
