package engine

/**
 * Where a WebView stands in script injection.
 */
enum class InjectionStage {
    INJECTING,
    PRE_INJECTED,
    POST_INJECTED,
    PRE_INJECTION_ERROR
}
