/*
 * Records an injection made before rendering in a web view, adding the ReportPhase label after the
 * base event text.
 */
package events

import event.EventType
import model.WebViewInfo

class PreRenderingInjectionEvent(
    webViewInfo: WebViewInfo,
    val injectionType: ReportPhase
) : BaseEvent(webViewInfo, EventType.PRE_RENDERING_INJECTION) {
    override fun toString(): String =
        super.toString() +
                ", injectionType=${injectionType.label}"
}
