/*
 * Turns a provider and its class into a WebViewProviderHook.createProxy call. It passes a
 * ProviderInterceptLambda built from the same hook, class loader, context and components.
 */
package webview.hook

import mediafilter.injection.ComponentBundle

class ClassInterceptLambda(
    private val interceptionUtils: WebViewProviderHook,
    private val classLoader: ClassLoader,
    private val interceptionContext: InterceptionContext,
    private val components: ComponentBundle,
) : Function2<Any, Any, Any?> {

    override fun invoke(provider: Any, clazz: Any): Any? {
        // A non-Class argument throws ClassCastException here.
        clazz as Class<*>
        return interceptionUtils.createProxy(
            classLoader,
            provider,
            clazz,
            ProviderInterceptLambda(interceptionUtils, classLoader, interceptionContext, components)
        )
    }
}
