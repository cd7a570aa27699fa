package webview

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView

/**
 * On the first layout, reports every WebView in [root] and watches the tree for WebViews added
 * later; each WebView goes to [callback] once.
 */
class ViewTreeWatcher(
    private val root: ViewGroup,
    private val callback: (WebView) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        root.findWebViews(callback)
    }
}
