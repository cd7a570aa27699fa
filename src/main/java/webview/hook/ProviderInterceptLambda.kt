/*
 * Decides, for one WebView provider, whether to wrap it in a dynamic proxy or return it unchanged.
 * Proxying needs an initialized configuration, a false result from hasFeatures for the two flags,
 * and a WebView whose toString contains a supported class name. Calls on the proxy then go through
 * WebViewInvocationHandler with a ChromiumArgsCallback. Refusals reach the error handler as
 * NOT_SUPPORTED and proxy failures as ERROR.
 */
package webview.hook

import android.webkit.WebView
import app.lifecycle.activity.PageLoadResult
import app.sdk.SdkState
import com.mirorel.mediafilter.common.log.LogLevel
import config.SdkFeature
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import logging.ExceptionLogMessage
import logging.LogWriter
import logging.Logger
import mediafilter.injection.ComponentBundle

class ProviderInterceptLambda(
    private val interceptionUtils: WebViewProviderHook,
    private val classLoader: ClassLoader,
    private val interceptionContext: InterceptionContext,
    private val components: ComponentBundle
) : Function2<Any, Any, Any?> {

    /**
     * Returns either the proxy or the original provider. A provider that could not be proxied is
     * reported as ERROR if the WebView is still reachable.
     */
    override fun invoke(provider: Any, webViewRef: Any): Any? {
        // Unchecked cast, so a non-WeakReference argument throws ClassCastException.
        webViewRef as WeakReference<WebView>
        val webView = webViewRef.get()
        val result: Any = run intercept@{
            // The class test is a substring match: with a supported name Foo, a view printed as
            // com.example.FooView{...} qualifies, and a cleared reference gives the text null.
            if (SdkState.configuration.initialized && !SdkState.configuration.hasFeatures(
                    SdkFeature.ENABLE_SDK, SdkFeature.DISABLE_EARLY_DETECTION) &&
                webView.toString().let { webViewName ->
                    SdkState.configuration.supportedClasses.any { className ->
                        webViewName.contains(className)
                    }
                }
            ) {
                val callback = ChromiumArgsCallback(webViewRef, interceptionUtils, interceptionContext, components)
                try {
                    // The proxy implements only WebViewProvider as loaded by the given class
                    // loader, and loadClass failures also land in the catch.
                    return@intercept Proxy.newProxyInstance(
                        classLoader,
                        arrayOf<Class<*>?>(classLoader.loadClass("android.webkit.WebViewProvider")),
                        WebViewInvocationHandler(provider, interceptionUtils, callback))
                } catch (e: Exception) {
                    Logger.log(LogLevel.DEBUG, ExceptionLogMessage(e))
                    // a failed proxy is only reported below as not intercepted
                    return@intercept provider
                }
            }

            // The provider is returned directly, so the check below does not also report ERROR for
            // this same WebView.
            components.errorHandler.let { errorHandler ->
                webViewRef.get()?.let { view ->
                    LogWriter.write("MediaFilterSdk", "Early injection isn't allowed [$view]", LogLevel.DEBUG)
                    errorHandler.handlePreInjectionError(view, PageLoadResult.NOT_SUPPORTED)
                }
            }
            return provider
        }
        // Proxy.newProxyInstance always yields a Proxy subclass, so only the fallback from the
        // catch above reaches this check.
        val isUnexpected = result !is Proxy
        if (isUnexpected) {
            components.errorHandler.let { errorHandler ->
                webViewRef.get()?.let { view ->
                    LogWriter.write("MediaFilterSdk", "Early injection isn't intercepted [$view]", LogLevel.DEBUG)
                    errorHandler.handlePreInjectionError(view, PageLoadResult.ERROR)
                }
            }
        }
        return result
    }
}
