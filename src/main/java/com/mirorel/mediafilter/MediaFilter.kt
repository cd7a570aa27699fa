package com.mirorel.mediafilter

import android.app.Application
import android.os.Build
import android.view.ViewGroup
import com.mirorel.mediafilter.common.log.LogLevel
import com.mirorel.mediafilter.model.AdUnitDetails
import config.SdkFeature
import app.mediafilter.sdk.EventReporter
import app.mediafilter.sdk.InterstitialWebViewHandler
import app.mediafilter.sdk.SendTraceEventLambda
import app.mediafilter.sdk.WebViewAttachHandler
import app.mediafilter.sdk.WebViewMonitor
import events.AdLoadedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogMessage
import logging.Logger
import logging.UnsupportedPlatformMessage
import app.sdk.ConfigureAction
import app.sdk.ConfigureOnceAction
import app.sdk.SdkState
import ui.ViewTasks
import webview.ViewTreeWatcher
import webview.WebViewFinder
import java.lang.ref.WeakReference

/**
 * Main entry point for the Media Filter SDK.
 *
 * This singleton object provides the public API for initializing the SDK
 * and attaching banner and interstitial ads for filtering.
 *
 * Typical usage:
 *
 * ```
 * MediaFilter.initialize(application, token)
 *
 * // In your Ad view:
 * MediaFilter.addBanner(adContainerView, adDetails, listener)
 *
 * // For interstitial/rewarded
 * MediaFilter.addInterstitial(ad, adDetails, listener)
 * ```
 *
 * The configuration is loaded on `Dispatchers.IO`.
 */
object MediaFilter {

    private var initialized = false

    /**
     * Returns true if the SDK has been initialized.
     *
     * This property is set to true by a call to `initialize()` on Android 8 or newer.
     *
     * @see initialize
     */
    val isInitialized: Boolean
        get() = initialized

    /**
     * Initializes the Media Filter SDK with caching enabled.
     *
     * @see initialize
     */
    fun initialize(
        context: Application,
        token: String,
        debug: Boolean = false
    ) {
        // Passing true positionally selects the four-parameter overload, so caching is always
        // enabled through this entry.
        initialize(context, token, debug, true)
    }

    /**
     * Initializes the Media Filter SDK. Does nothing if it is already initialized.
     * On devices older than Android 8 an error is logged and the SDK stays uninitialized.
     *
     * @param context Application context.
     * @param token Non-empty configuration token.
     * @param debug Enables verbose logging; otherwise only warnings and errors are logged.
     * @param useCaching Passed on to the configuration actions; default `true`.
     * @throws IllegalArgumentException if the configuration token is empty.
     */
    fun initialize(
        context: Application,
        token: String,
        debug: Boolean = false,
        useCaching: Boolean = true
    ) {
        if (initialized.not()) {
            // The empty-token check runs before the platform check, so an empty token throws even
            // on unsupported devices. Once initialized, later calls skip it, along with their
            // other arguments.
            require(token.isNotEmpty()) { "Configuration token must not be empty" }

            // Returning here leaves initialized false, so addBanner and addInterstitial stay
            // no-ops and a later initialize call runs the whole setup again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Logger.log(LogLevel.ERROR, UnsupportedPlatformMessage())
                return
            }
            Logger.level = if (debug) LogLevel.VERBOSE else LogLevel.WARN

            SdkState.contextRef = WeakReference(context)
            SdkState.intercom.dispatch(ConfigureOnceAction(useCaching))
            val session = SdkState.sdkSessionLazy.value
            val callback = ConfigureAction(useCaching)
            // Loading runs on the IO dispatcher, so initialize returns to the caller without
            // blocking on it.
            CoroutineScope(Dispatchers.IO).launch {
                session.loadConfiguration(token, callback)
            }
            // This flag is set as soon as loading is launched, without waiting for it to finish.
            // add* calls can therefore run before the configuration has arrived.
            initialized = true
        }
    }

    /**
     * Attach to a banner/native ad container view and enable filtering.
     *
     * @param banner ViewGroup containing the ad WebView(s).
     * @param adDetails Optional metadata used for tracking; its `other` object, if set, is used
     * instead of the container to resolve the ad.
     * @param onFiltered Callbacks for filtering events.
     */
    fun addBanner(
        banner: ViewGroup,
        adDetails: AdUnitDetails? = null,
        onFiltered: MediaFilterListener
    ) {
        // Calls made before a successful initialize are ignored silently, and no listener callback
        // fires.
        if (initialized) {
            val mediaFilter = SdkState.mediaFilterLazy.value
            // ENABLE_SDK is always checked together with the requested feature
            if (SdkState.getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.ENABLE_SDK)) {
                val adInfo = mediaFilter.infoFetcher.resolveAdResponse(
                    adDetails?.other ?: banner
                )
                val reporter = mediaFilter.reportingService
                val event = AdLoadedEvent(adInfo)
                // Reporting is gated on its own flag, so turning it off still leaves the filter
                // attached below.
                if (SdkState.getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.REPORTING)) {
                    EventReporter.launchOnIo {
                        SendTraceEventLambda(reporter, event)()
                    }
                }
                val attachHandler = WebViewAttachHandler(
                    core = mediaFilter,
                    listener = onFiltered,
                    details = adDetails,
                    adInfo = adInfo,
                )
                ViewTasks.schedule(banner, ViewTreeWatcher(banner, attachHandler))
            }
        }
    }

    /**
     * Attach to an interstitial/rewarded ad and enable filtering.
     *
     * @param interstitial Interstitial/rewarded ad object.
     * @param adDetails Optional metadata used for tracking.
     * @param onFiltered Callbacks for filtering events.
     */
    fun addInterstitial(
        interstitial: Any,
        adDetails: AdUnitDetails? = null,
        onFiltered: MediaFilterListener
    ) {
        if (initialized) {
            val mediaFilter = SdkState.mediaFilterLazy.value
            if (SdkState.getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.ENABLE_SDK)) {
                Logger.log(LogLevel.INFO, LogMessage("MediaFilterSdk", "Subscribe interstitial"))
                val monitor = WebViewMonitor(SdkState.context, WebViewFinder())
                // Each call overwrites pendingCallback, so only the most recently added
                // interstitial's monitor is held here.
                mediaFilter.pendingCallback = monitor
                monitor.callback = InterstitialWebViewHandler(
                    core = mediaFilter,
                    payload = interstitial,
                    listener = onFiltered,
                    details = adDetails,
                )
            }
        }
    }
}
