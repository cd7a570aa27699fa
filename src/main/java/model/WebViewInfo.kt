/*
 * Identifies a web view by id, session, delegate and hash code, though BaseEvent prints only
 * webViewId.
 */
package model

data class WebViewInfo(
    val webViewId: String,
    val sessionId: String,
    val delegate: String,
    val webViewHashCode:Int
) {
    override fun toString(): String = "WebViewInfo(webViewId=$webViewId, sessionId=$sessionId, delegate=$delegate, webViewHashCode=$webViewHashCode)"
}
