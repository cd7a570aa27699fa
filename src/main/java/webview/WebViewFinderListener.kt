/*
 * Reports WebViews added to a watched group and runs findWebViews on added groups, which attaches
 * listeners inside them and reports WebViews already present. Removals are ignored, so re-adding
 * the same WebView reports it again.
 */
package webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import logging.LogWriter

class WebViewFinderListener(private val callback: (WebView) -> Unit) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        LogWriter.debug("WebViewFinder", "Child added, parent: $parent, child: $child")
        when (child) {
            is WebView -> {
                LogWriter.debug("WebViewFinder", "listenLayout: Found WebView! $child")
                callback.invoke(child)
            }
            is ViewGroup -> {
                child.findWebViews(callback)
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
