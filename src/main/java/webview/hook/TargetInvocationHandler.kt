package webview.hook

import java.lang.reflect.InvocationHandler

/**
 * Base for handlers that keep the object calls are forwarded to.
 */
abstract class TargetInvocationHandler(val target: Any) : InvocationHandler
