package webview

/**
 * Forwards the script result, then drops requestId from the shared listeners set.
 */
class ScriptResultCallback(private val callback: ((String) -> Unit)?, private val requestId: Int) : (String) -> Unit {
    override fun invoke(result: String) {
        callback?.invoke(result)
        listeners.remove(requestId)
    }
}
