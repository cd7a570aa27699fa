package webview.hook

import android.os.Build
import android.webkit.WebView
import com.mirorel.mediafilter.common.log.LogLevel
import logging.DebugLogMessage
import logging.Logger
import logging.VerboseLogMessage
import java.lang.ref.WeakReference
import util.ReflectionHelper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Replaces WebViewFactory's static provider with a proxy through reflection, so it affects every
 * WebView created afterwards in the process.
 */
class WebViewProviderHook(
    private val reflectionHelper: ReflectionHelper = ReflectionHelper()
) {

    fun createProxy(
        classLoader: ClassLoader,
        target: Any?,
        clazz: Class<*>,
        chromiumCallback: ProviderInterceptLambda
    ): Any {
        // Every method of the proxied interface is routed through interceptEntryPoint against the
        // real target.
        val handler = InvocationHandler { proxy, method, args ->
            interceptEntryPoint(
                target = target,
                chromiumCallback = chromiumCallback,
                proxy = proxy,
                method = method,
                args = args
            )
        }
        return Proxy.newProxyInstance(classLoader, arrayOf(clazz), handler)
    }

    fun hookProviderInstance(classLoader: ClassLoader, interceptor: ClassInterceptLambda) {
        classLoader.loadClass("android.webkit.WebViewFactory").let { clazz ->
            val providerField = clazz.getDeclaredField("sProviderInstance")
            // getDeclaredField throws NoSuchFieldException for a missing field rather than
            // returning null.
            if (providerField != null) {
                Logger.log(LogLevel.VERBOSE, VerboseLogMessage("MediaFilterSdk", "Entry point found successfully"))

                // Called before the field is read so the provider instance exists. Its return
                // value is not used.
                val method = clazz.getDeclaredMethod("getProvider")
                method?.setAccessible(true)
                method?.invoke(null)

                providerField.setAccessible(true)
                val sProviderInstance = providerField.get(null)

                providerField.setAccessible(false)

                // The field's declared type is passed on so the proxy implements the same
                // interface and can be stored back into the field.
                val providerType = providerField.type
                val proxy = interceptor(sProviderInstance, providerType)
                providerField.setAccessible(true)
                providerField.set(null, proxy)
                providerField.setAccessible(false)
            }
        }
    }

    private fun interceptEntryPoint(
        target: Any?,
        chromiumCallback: ProviderInterceptLambda,
        proxy: Any?,
        method: Method?,
        args: Array<Any?>?
    ): Any? {
        Logger.log(LogLevel.VERBOSE, VerboseLogMessage("MediaFilterSdk", "Intercepted entry point's method"))
        // The real provider creates the object first. Only the chromium class, whose name differs
        // on API 26 and 27, is handed to the callback.
        if (method?.name == "createWebView") {
            var provider = method.invoke(target, *args!!)
            if (provider != null) {
                val clazzName = provider.javaClass.kotlin.simpleName
                val sdkInt = Build.VERSION.SDK_INT
                val expectedClassName = if (sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1) {
                    "WebViewChromiumForO"
                } else {
                    "WebViewChromium"
                }
                if (expectedClassName == clazzName) {
                    // The first argument is the WebView being constructed. It is passed on only
                    // weakly.
                    val webView = args[0] as WebView
                    Logger.log(LogLevel.DEBUG, DebugLogMessage("MediaFilterSdk", "Intercepted WebView: [$webView]"))
                    // The callback's return value replaces the object the provider gives back.
                    provider = chromiumCallback(provider, WeakReference(webView))
                    return provider
                }
            }
        }
        var result: Any? = null
        if (args != null) result = method?.invoke(target, *args)
        if (result != null) return result
        return method?.invoke(target)
    }
}
