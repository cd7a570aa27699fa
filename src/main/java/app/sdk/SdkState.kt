/*
 * Holds the SDK's process-wide state: the current configuration, a weak reference to the context,
 * and the shared requester, registry, intercom and ad cache. The heavier parts are built on first
 * read through lazy providers. Those providers read this object at that moment, so the lateinit
 * contextRef must be set, and a configuration published, before any of them is first read.
 */
package app.sdk

import android.annotation.SuppressLint
import android.content.Context
import app.injection.WebViewRegistry
import app.network.EventRequester
import cache.AdCache
import engine.Configuration
import app.intercom.AdIntercom
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

@SuppressLint("StaticFieldLeak")
internal object SdkState {

    val configurationRef = AtomicReference<Configuration>()

    internal lateinit var contextRef: WeakReference<Context>

    val intercom = AdIntercom()

    // The system property "mediafilter.baseUrl" points the SDK at another server (tests use a local one).
    val baseUrl: String get() = System.getProperty("mediafilter.baseUrl") ?: "https://scripts.vendor.example/scripts/"

    val requester = EventRequester()

    val configRepositoryLazy = lazy(ConfigRepositoryProvider())

    val reporterLazy = lazy(ReportingProvider())

    val sdkSessionLazy = lazy(SdkSessionProvider())

    /**
     * The registry is built eagerly with a ReportFilter as its report sender, and that filter
     * reaches eventReporterLazy only when it is invoked.
     */
    val registry = WebViewRegistry(
        ConcurrentHashMap(),
        ConcurrentHashMap(),
        reportSender = ReportFilter()
    )

    val eventReporterLazy = lazy(EventReporterProvider())

    val sessionContextLazy = lazy(SessionContextProvider())

    val mediaFilterLazy = lazy(PipelineProvider())

    val adCache = AdCache()

    @get:JvmName("configurationValue")
    val configuration: Configuration get() = getConfiguration()

    @get:JvmName("contextValue")
    val context: WeakReference<Context> get() = contextRef

    fun getConfiguration(): Configuration =
        configurationRef.get()

    fun getContext(): WeakReference<Context> {
        return contextRef
    }
}
