package webview

/**
 * Forwards the script result, then drops requestId from the shared pendingEvaluations set.
 */
class ScriptResultCallback(private val callback: ((String) -> Unit)?, private val requestId: Int) : (String) -> Unit {
    override fun invoke(result: String) {
        callback?.invoke(result)
        pendingEvaluations.remove(requestId)
    }
}
