/*
 * Records that pre-detection could not be used for a WebView: each failure reason logs its own
 * message, then the registry marks the view as PRE_INJECTION_ERROR.
 */
package app.mediafilter.sdk

import android.webkit.WebView
import app.lifecycle.activity.PageLoadResult
import com.mirorel.mediafilter.common.log.LogLevel
import engine.InjectionStage
import logging.LogMessage
import logging.Logger

class PreInjectionErrorHandler(
    private val coordinator: DetectionCoordinator
) {
    fun handlePreInjectionError(webView: WebView, reason: PageLoadResult) {
        when (reason) {
            PageLoadResult.ERROR -> {
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Can't use pre-detection"))
            }

            PageLoadResult.NOT_SUPPORTED -> {
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Can't use pre-detection, delegate isn't supported"))
            }

            PageLoadResult.EMPTY_HTML -> {
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Can't use pre-detection, empty HTML"))
            }
        }
        // Runs for every reason; WebViewDetectionLambda checks this status and falls back to
        // post-detection script injection for the view.
        coordinator.registry.updateStatus(webView, InjectionStage.PRE_INJECTION_ERROR)
    }
}
