/*
 * Parent of every event, and its toString prints hashCode, the type label and the web view's id.
 */
package events

import event.EventType
import model.WebViewInfo

abstract class BaseEvent(val webViewInfo: WebViewInfo, val type: EventType) {
    override fun toString(): String = "id=${this.hashCode()}, type=${type.label}, webview=${webViewInfo.webViewId}"
}
