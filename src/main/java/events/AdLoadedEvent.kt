/*
 * Reports a loaded ad under an empty WebViewInfo, appending adInfo to the base text.
 */
package events

import event.EventType
import model.AdInfo
import model.WebViewInfo

class AdLoadedEvent(
    val adInfo: AdInfo
) : BaseEvent(WebViewInfo("", "", "", -1), EventType.AD_LOADED) {

    override fun toString(): String =
        super.toString() +
                ", banner=$adInfo"
}
