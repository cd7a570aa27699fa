package app.mediafilter.sdk

import com.mirorel.mediafilter.model.AdUnitDetails
import engine.Configuration
import app.config.ReportDataSourceHolder
import app.config.TemplatesHolder
import app.injection.WebViewRegistry
import app.webview.core.JsonFormatter
import app.webview.core.SessionContext
import model.AdInfo
import model.AppInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ## EventReporter
 * [EventReporter] is an internal class that reports SDK events
 */
class EventReporter(
    @Suppress("UNUSED_PARAMETER") contextRef: WeakReference<*>,
    val configuration: Configuration,
    val repository: ReportDataSourceHolder,
    @Suppress("UNUSED_PARAMETER") registry: WebViewRegistry,
    val infoFetcher: SessionContext,
    templatesRepository: TemplatesHolder) {

    val reportBuilder = JsonFormatter(templatesRepository)

    /**
     * Merge ad info and details
     */
    fun mergeAdInfo(adInfo: AdInfo?, details: AdUnitDetails?): AdInfo {
        val customMetadata = details?.customMetadata
        // Custom metadata from details is added on top of the ad's own attributes.
        val metadata = if (customMetadata != null) {
            adInfo?.attributes.orEmpty() + customMetadata
        } else {
            adInfo?.attributes.orEmpty()
        }

        // The details' ad unit id takes precedence. With neither source, it becomes an empty
        // string.
        val adUnitId = details?.adUnitId ?: adInfo?.adUnitId.orEmpty()

        // With no initial ad info, a new entry keyed "response-info" is built from the merged
        // values.
        // A caller-given ad unit id fills the section even for an ad object no extractor recognised.
        return adInfo?.copy(attributes = metadata.toMutableMap(), adUnitId = adUnitId,
            isInitialized = adInfo.isInitialized || details?.adUnitId != null)
            ?: AdInfo(adUnitId = adUnitId, key = "response-info", attributes = metadata.orEmpty().toMutableMap())
    }

    /**
     * Merge app info and details
     */
    fun mergeAppInfo(appInfo: AppInfo, details: AdUnitDetails?): AppInfo {
        // The app name is only overridden when details supply one.
        val appName = details?.appName ?: return appInfo

        return appInfo.copy(name = appName)

    }

    companion object {
        internal fun launchOnIo(block: suspend () -> Unit) {
            // Each call creates its own scope on the IO dispatcher. The Job is not kept, so
            // nothing here can cancel the block.
            CoroutineScope(Dispatchers.IO).launch {
                block()
            }
        }
    }
}
