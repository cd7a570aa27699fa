/*
 * Tracks one Subscription per WebView, keyed by the view's hashCode, plus a list of pending
 * BridgeEvent reports per key. upsertEntry creates or merges entries and attaches a detach
 * listener to new ones; removeEntry hands any stored reports to reportSender before dropping the
 * entry. Two background schedulers drive the rest: every 5 seconds entries whose WebView was
 * garbage collected are removed, and every 50 ms the validation script is run on the main thread
 * for live, injected entries. ReinjectionCheckCallback then resets failing WebViews to INJECTING
 * and calls reinjectionCallback.
 */
package app.injection

import android.webkit.WebView
import app.sdk.SdkState
import com.mirorel.mediafilter.MediaFilterListener
import com.mirorel.mediafilter.common.log.LogLevel
import com.mirorel.mediafilter.model.AdUnitDetails
import com.mirorel.mediafilter.model.ViolationDetails
import engine.BridgeEvent
import engine.InjectionStage
import engine.Subscription
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogMessage
import logging.LogMessage2
import logging.LogWriter
import logging.Logger
import model.AdInfo
import webview.runEvaluateScript
import webview.WebViewUtils
import webview.getSimpleClassName

class WebViewRegistry(
    val entries: ConcurrentHashMap<Int, Subscription>,
    val reports: ConcurrentHashMap<Int, MutableList<BridgeEvent>>,
    val reportSender: ((Subscription, Collection<BridgeEvent>) -> Boolean)?
) {
    /**
     * Guards the read-merge-write in upsertEntry. getOrCreateId holds it while calling
     * upsertEntry, which locks it again on the same thread.
     */
    val lock = ReentrantLock()
    /**
     * Guards taking a WebView's report list out of reports in removeEntry.
     */
    val reportLock = ReentrantLock()
    /**
     * Receives a WebView whose validation returned "false". While null, no reinjection is
     * triggered.
     */
    var reinjectionCallback: ((WebView) -> Unit)? = null

    val tag = getSimpleClassName()

    /**
     * Both executors start as soon as the registry is constructed: collection runs immediately and
     * then every 5 seconds, and validation starts after 50 ms.
     */
    init {
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate({
            removeCollectedEntries()
        }, 0, 5, TimeUnit.SECONDS)

        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate({
            injectIntoWebViews()
        }, 50, 50, TimeUnit.MILLISECONDS)
    }

    /**
     * Each non-null argument replaces that field, and null keeps the stored value. For example,
     * updateStatus(webView, POST_INJECTED) on an existing entry changes only status. A new entry
     * defaults to INJECTING.
     */
    fun upsertEntry(
        webView: WebView,
        listenerRef: SoftReference<MediaFilterListener>? = null,
        adUnitDetails: AdUnitDetails? = null,
        adInfo: AdInfo? = null,
        id: String? = null,
        status: InjectionStage? = null,
        violationDetails: ViolationDetails? = null,
    ): Subscription {
        synchronized(lock) {
            val key = webView.hashCode()
            val entry = entries[key]
            val newEntry = if (entry != null) {
                entry.copy(
                    observerRef = listenerRef ?: entry.observerRef,
                    incident = violationDetails ?: entry.incident,
                    sessionId = id ?: entry.sessionId,
                    status = status ?: entry.status,
                    adInfo = adInfo ?: entry.adInfo,
                    adUnitDetails = adUnitDetails ?: entry.adUnitDetails
                )
            } else {
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Subscription created [$webView]"))
                // The detach listener is added only when no entry exists for this key.
                webView.addOnAttachStateChangeListener(WebViewAttachListener(webView, this))
                Subscription(
                    webViewRef = WeakReference(webView),
                    observerRef = listenerRef,
                    incident = violationDetails,
                    status = status ?: InjectionStage.INJECTING,
                    sessionId = id,
                    adUnitDetails = adUnitDetails,
                    adInfo = adInfo
                )
            }
            entries[key] = newEntry

            return newEntry
        }
    }

    /**
     * The report list is taken under reportLock. It is sent only if it is non-empty and the
     * subscription has adInfo, and it is discarded either way.
     */
    fun removeEntry(id: Int, subscription: Subscription) {
        synchronized(reportLock) {
            reports.remove(id)
        }?.let { reports ->
            if (reports.any() && subscription.adInfo != null) {
                LogWriter.write("MediaFilterSdk", "Sending reports", LogLevel.DEBUG)
                reportSender?.invoke(subscription, reports)
            }
        }
        entries.remove(id)
        reports.remove(id)
    }

    private fun removeCollectedEntries() {
        // The filter copies matching entries into a list before any removal starts.
        val toRemove = entries.entries
            .filter { it.value.webViewRef.get() == null }

        toRemove.forEach { removeEntry(it.key, it.value) }

        Logger.log(LogLevel.VERBOSE, LogMessage2(tag, "gc(), registry size: ${entries.size}"))
    }

    fun getOrCreateId(webView: WebView): String {
        synchronized(lock) {
            val key = webView.hashCode()
            // The !! holds because a non-null id always overwrites sessionId in upsertEntry.
            return entries[key]?.sessionId ?: upsertEntry(webView, id = UUID.randomUUID().toString()).sessionId!!
        }
    }

    fun updateStatus(webView: WebView, status: InjectionStage) {
        Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Status updated: $status, webview: [$webView]"))
        upsertEntry(webView, status = status)
    }

    private fun injectIntoWebViews() {
        // Keeps only subscriptions with a live listener and an injected status.
        val items = entries.entries
            .asSequence()
            .map(EntryValueMapper)
            .filter(LiveInjectedEntryFilter(this))

        items.forEach { entry ->
            val webView = entry.webViewRef.get()
            if (webView != null) {
                // Runs only when the configured validation script is a String; otherwise nothing
                // is evaluated this tick.
                when (val validationScript = SdkState.configuration.validationScript.value) {
                    is String -> {
                        val callback = ReinjectionCheckCallback(this, webView, entry)

                        val id = webView.hashCode()
                        // Only one pending script evaluation per WebView at a time
                        if (id !in WebViewUtils.pendingEvaluations) {
                            // The id is marked before the coroutine starts, so the next 50 ms tick
                            // cannot queue a second evaluation for the same WebView.
                            WebViewUtils.pendingEvaluations.add(id)
                            // WebView script evaluation must run on the Android main thread, not
                            // on the scheduler thread.
                            CoroutineScope(Dispatchers.Main).launch {
                                webView.runEvaluateScript(validationScript, callback, id)
                            }
                        }
                    }
                }
            }
        }
    }
}
