/*
 * Carries violation findings for a web view, where ad unit details, ad info and the violation list
 * are all nullable.
 */
package events

import event.EventType
import model.AdInfo
import com.mirorel.mediafilter.model.AdUnitDetails
import model.WebViewInfo

class ViolationDataEvent(
    webViewInfo: WebViewInfo,
    val injectionType: ReportPhase,
    val adUnitDetails: AdUnitDetails?,
    val adInfo: AdInfo?,
    val violationData: List<String>?
) : BaseEvent(webViewInfo, EventType.VIOLATION_DATA )
