package engine

import android.webkit.WebView
import com.mirorel.mediafilter.MediaFilterListener
import model.AdInfo
import com.mirorel.mediafilter.model.AdUnitDetails
import com.mirorel.mediafilter.model.ViolationDetails
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

/**
 * A collection of data that describes a subscription.
 *
 * @property webViewRef The web view being observed.
 * @property observerRef The observer reference.
 * @property incident The violation details.
 * @property status The injection status.
 * @property sessionId The session identifier.
 * @property adUnitDetails The ad unit details.
 * @property adInfo The Ad information.
 */
data class Subscription(
    val webViewRef: WeakReference<WebView>,
    val observerRef: SoftReference<MediaFilterListener>?,
    val incident: ViolationDetails?,
    val status: InjectionStage,
    val sessionId: String?,
    val adUnitDetails: AdUnitDetails?,
    val adInfo: AdInfo?,
)
