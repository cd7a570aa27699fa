/*
 * Starts WebView detection on the IO dispatcher for an attached WebView. It holds the WebView
 * weakly and the listener softly, and the ad info and unit details are fixed at construction.
 */
package app.mediafilter.sdk

import android.webkit.WebView
import com.mirorel.mediafilter.MediaFilterListener
import com.mirorel.mediafilter.model.AdUnitDetails
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.AdInfo

class WebViewAttachHandler(
    private val core: DetectionCoordinator,
    private val listener: MediaFilterListener,
    private val details: AdUnitDetails?,
    private val adInfo: AdInfo,
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        val weakWv = WeakReference(webView)
        val listenerRef = SoftReference(listener)
        // Each call launches a separate coroutine in a fresh scope, so repeated attaches run
        // detection again.
        CoroutineScope(Dispatchers.IO).launch { WebViewDetectionLambda(weakWv, core, listenerRef, details, adInfo).invoke() }
    }
}
