package webview

import android.webkit.WebView

/**
 * Runs the script; when the result arrives, requestId is removed from pendingEvaluations.
 */
fun WebView.runEvaluateScript(script: String, callback: ((String) -> Unit)?, requestId: Int) {
    evaluateScript(script, ScriptResultCallback(callback, requestId))
}
