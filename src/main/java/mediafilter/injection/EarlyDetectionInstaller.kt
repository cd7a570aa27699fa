/*
 * Tries to hook WebView provider creation so scripts can be injected before pages render, and
 * records whether the hook went in. If installation throws, the flag stays false and the SDK logs
 * that it runs with late detection instead. The hook receives this installer inside a
 * ComponentBundle, and PreRenderingListener later reads this installer's reporting service and
 * session context from it.
 */
package mediafilter.injection

import config.SdkFeature
import webview.hook.ClassInterceptLambda
import webview.hook.InterceptionContext
import logging.Logger
import app.mediafilter.sdk.EventReporter
import app.mediafilter.sdk.PreInjectionErrorHandler
import app.mediafilter.sdk.ViolationReporter
import mediafilter.webview.ScriptInjector
import app.sdk.SdkState
import app.webview.core.SessionContext

class EarlyDetectionInstaller(
    val interceptor: InterceptionContext,
    val injector: ScriptInjector,
    val reportingService: EventReporter,
    val infoFetcher: SessionContext
) {

    private var earlyDetectionInstalled: Boolean = false
    /**
     * Lazy evaluation reads the flag once, on first access, and keeps that value, so a read made
     * before install() stays false.
     */
    val lazyInstalled = lazy { earlyDetectionInstalled }

    fun install(
        contentListener: ViolationReporter,
        injectionErrorListener: PreInjectionErrorHandler
    ) {
        // Nothing is hooked until the configuration is initialized, and the flag keeps its
        // previous value.
        if (!SdkState.configuration.initialized) return
        if (SdkState.configuration.hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.DISABLE_EARLY_DETECTION)) return

        // Falls back to late detection when the WebView hook can't be installed
        earlyDetectionInstalled = try {
            Logger.info("MediaFilterSdk", "Install Ads interceptor")
            Logger.verbose(interceptor.tag, "Install Ads interceptor")
            // A context reference that has already been cleared throws here, lands in the catch
            // below and yields false.
            val classLoader = interceptor.contextRef.get()?.classLoader ?: throw Exception("Context is null")
            val hook = interceptor.interceptionUtils
            // The intercept lambda carries the hook utilities, class loader, context and both
            // listeners, so later WebView creation can reach them.
            hook.hookProviderInstance(
                classLoader,
                ClassInterceptLambda(hook, classLoader, interceptor, ComponentBundle(this, contentListener, injectionErrorListener))
            )
            Logger.info(interceptor.tag, "Ads interceptor installed successfully")
            true
        } catch (e: Exception) {
            Logger.warn("MediaFilterSdk", "Early Ads detection interceptor isn't supported")
            Logger.warn(interceptor.tag, "Can't intercept WebViews", e)
            false
        }
        // Only the log message differs between the two branches; no fallback work is started here.
        if (earlyDetectionInstalled) {
            Logger.info("MediaFilterSdk", "SDK initialized [Early detection]")
        } else {
            Logger.info("MediaFilterSdk", "SDK initialized [Late detection]")
        }
    }
}
