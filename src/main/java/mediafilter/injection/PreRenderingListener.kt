/*
 * Receives the injection result for one WebView. A SUCCESS status builds a pre-rendering event
 * that describes the WebView through the installer's session context, and the event is sent on the
 * IO launcher when reporting is enabled.
 */
package mediafilter.injection

import android.webkit.WebView
import config.SdkFeature
import engine.InjectionResult
import engine.InjectionStatus
import events.PreRenderingInjectionEvent
import events.ReportPhase
import app.mediafilter.sdk.EventReporter
import app.mediafilter.sdk.TraceReportLambda
import app.sdk.SdkState

class PreRenderingListener(val installer: EarlyDetectionInstaller, val webView: WebView) : (InjectionResult) -> Unit {

    override operator fun invoke(injectionResult: InjectionResult) {
        // Any other status is ignored and no failure event is produced.
        if (injectionResult.status == InjectionStatus.SUCCESS) {
            val reportingService = installer.reportingService
            val infoFetcher = installer.infoFetcher
            val event = PreRenderingInjectionEvent(infoFetcher.describeWebView(webView), ReportPhase.PRE_RENDERING)
            if (SdkState.configuration.hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.REPORTING)) {
                EventReporter.launchOnIo(TraceReportLambda(reportingService, event))
            }
        }
    }
}
