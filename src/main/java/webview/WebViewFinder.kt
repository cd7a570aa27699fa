/*
 * Walks a view tree to report every WebView and keeps watching its containers for children added
 * later; removeHierarchyListeners undoes the watching. findWebViews sets a WebViewFinderListener
 * on each non-WebView group, and that listener calls findWebViews on added groups, so new subtrees
 * are covered.
 */
package webview

import android.view.ViewGroup
import android.webkit.WebView
import logging.Logger

fun Any.getSimpleClassName() = this::class.java.simpleName

fun ViewGroup.removeHierarchyListeners() {
    // A ViewGroup holds only one hierarchy listener, so this clears whatever was set, including
    // listeners not set by findWebViews.
    setOnHierarchyChangeListener(null)
    ViewGroupIterator(this).forEach {
        if (it is ViewGroup) {
            it.removeHierarchyListeners()
        }
    }
}

fun ViewGroup.findWebViews(onSuccess: (WebView) -> Unit) {
    // WebViews are reported but neither watched nor descended into.
    if (this !is WebView) {
        Logger.v("WebViewFinder", "Listening childs of: $this, child count: $childCount")
        this.setOnHierarchyChangeListener(WebViewFinderListener(onSuccess))
    }
    var i = 0
    while (childCount > i) {
        val child = getChildAt(i++) ?: throw IndexOutOfBoundsException()
        when (child) {
            is WebView -> {
                Logger.d("WebViewFinder", "findWebView: Found WebView! $child")
                onSuccess.invoke(child)
            }

            is ViewGroup -> {
                child.findWebViews(onSuccess)
            }
        }
    }
}

/**
 * Finds the WebViews of a view tree (see findWebViews).
 */
class WebViewFinder
