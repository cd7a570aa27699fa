/*
 * Marks an ad view found in a web view, and the ReportPhase label extends the base text.
 */
package events

import event.EventType
import model.WebViewInfo

class AdViewFoundEvent(
    webViewInfo: WebViewInfo,
    val injectionType: ReportPhase
) : BaseEvent(webViewInfo, EventType.AD_VIEW_FOUND) {
    override fun toString(): String =
        super.toString() +
                ", injectionType=${injectionType.label}"
}
