/*
 * Wraps the coordinator's post-rendering script injection as a (WebView) -> Unit function, for
 * callers that expect such a callback.
 */
package app.mediafilter.sdk

import android.webkit.WebView

class PostDetectionCallback(
    private val coordinator: DetectionCoordinator
) : (WebView) -> Unit {

    override fun invoke(view: WebView) {
        coordinator.postProcessor.injectScript(view)
    }
}
