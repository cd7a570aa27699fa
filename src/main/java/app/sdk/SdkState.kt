package app.sdk

import android.annotation.SuppressLint
import android.content.Context
import app.injection.WebViewRegistry
import app.network.EventRequester
import cache.AdCache
import engine.Configuration
import intercom.AdIntercom
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Only a weak reference to Context is held, so this object does not pin it.
 */
@SuppressLint("StaticFieldLeak")
internal object SdkState {

    /**
     * Null until a configure action publishes a configuration.
     */
    val configurationRef = AtomicReference<Configuration>()

    /**
     * Must be set before any getContext call; reading it earlier throws.
     */
    internal lateinit var contextRef: WeakReference<Context>

    val sharedStore = AdIntercom()

    val baseUrl = "https://scripts.vendor.example/scripts/"

    val requester = EventRequester()

    val eventSenderLazy = lazy(EventSenderProvider())

    val reporterLazy = lazy(ReportingProvider())

    val configLazy = lazy(ConfigProvider())

    /**
     * Built eagerly with the object, before any lazy provider runs.
     */
    val registry = WebViewRegistry(
        ConcurrentHashMap(),
        ConcurrentHashMap(),
        reportFilter = ReportFilter()
    )

    val pipelineLazy = lazy(SubscriptionProvider())

    val schedulerLazy = lazy(WorkerProvider())

    val mediaFilterLazy = lazy(PipelineProvider())

    val adCache = AdCache()

    fun getConfiguration(): Configuration =
        configurationRef.get()

    fun getContext(): WeakReference<Context> {
        return contextRef
    }
}
