package app.sdk

import app.mediafilter.sdk.DetectionCoordinator
import app.mediafilter.sdk.ConfigHolder
import app.sdk.SdkState.getContext
import app.sdk.SdkState.pipelineLazy
import app.sdk.SdkState.registry
import app.sdk.SdkState.schedulerLazy
import app.sdk.SdkState.sharedStore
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

    /**
     * Runs once, through mediaFilterLazy.
     */
    override fun invoke(): DetectionCoordinator {
        // Only the application context is kept; a cleared weak reference throws
        // NotInitializedException, and an unset contextRef throws earlier.
        val applicationContext = getContext().get()?.applicationContext ?: throw NotInitializedException()
        val interceptionContext = InterceptionContext(applicationContext, WebViewProviderHook())
        // Every part gets the same pipelineLazy and schedulerLazy instances, and reading them here
        // builds them, and the reporter, on first use.
        return DetectionCoordinator(
            preProcessor = EarlyDetectionInstaller(
                interceptionContext,
                ScriptInjector(registry),
                pipelineLazy.value,
                schedulerLazy.value
            ),
            postProcessor = WebViewScriptInjector(
                PostInjectionHandler(registry),
                pipelineLazy.value,
                schedulerLazy.value
            ),
            registry = registry,
            validationService = ConfigHolder(sharedStore, Validator()),
            webViewFinder = WebViewFinder(),
            reportingService = pipelineLazy.value,
            infoFetcher = schedulerLazy.value
        )
    }
}
