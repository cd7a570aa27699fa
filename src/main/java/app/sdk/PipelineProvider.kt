/*
 * Assembles the DetectionCoordinator from an early-detection installer as pre-processor, a
 * post-injection script injector as post-processor, the shared registry, a validation holder over
 * the intercom and a WebView finder. Both processors and the coordinator itself get the same
 * reporter and session context from the SdkState lazies.
 */
package app.sdk

import app.mediafilter.sdk.DetectionCoordinator
import app.mediafilter.sdk.ConfigHolder
import app.sdk.SdkState.getContext
import app.sdk.SdkState.eventReporterLazy
import app.sdk.SdkState.registry
import app.sdk.SdkState.sessionContextLazy
import app.sdk.SdkState.intercom
import app.urlfilter.Validator
import com.mirorel.mediafilter.exceptions.NotInitializedException
import webview.WebViewFinder
import mediafilter.injection.EarlyDetectionInstaller
import mediafilter.injection.WebViewScriptInjector
import mediafilter.webview.PostInjectionHandler
import mediafilter.webview.ScriptInjector
import webview.hook.InterceptionContext
import webview.hook.WebViewProviderHook

class PipelineProvider : () -> DetectionCoordinator {

    override fun invoke(): DetectionCoordinator {
        // If the weakly held context has been collected, this throws NotInitializedException
        // before any part is built. Otherwise the application context is used rather than the
        // stored context itself.
        val applicationContext = getContext().get()?.applicationContext ?: throw NotInitializedException()
        // The InterceptionContext pairs the application context with a new WebViewProviderHook and
        // goes only to the early-detection installer.
        val interceptionContext = InterceptionContext(applicationContext, WebViewProviderHook())
        // Every part gets the same eventReporterLazy and sessionContextLazy instances, and reading
        // them here builds them, and the reporter, on first use.
        return DetectionCoordinator(
            preProcessor = EarlyDetectionInstaller(
                interceptionContext,
                ScriptInjector(registry),
                eventReporterLazy.value,
                sessionContextLazy.value
            ),
            postProcessor = WebViewScriptInjector(
                PostInjectionHandler(registry),
                eventReporterLazy.value,
                sessionContextLazy.value
            ),
            registry = registry,
            validationService = ConfigHolder(intercom, Validator()),
            webViewFinder = WebViewFinder(),
            reportingService = eventReporterLazy.value,
            infoFetcher = sessionContextLazy.value
        )
    }
}
