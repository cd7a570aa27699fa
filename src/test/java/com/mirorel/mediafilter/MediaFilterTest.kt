package com.mirorel.mediafilter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.sdk.SdkState
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.mirorel.mediafilter.model.ActionType
import com.mirorel.mediafilter.model.AdUnitDetails
import com.mirorel.mediafilter.model.ViolationDetails
import java.io.File
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdkserver.MediaFilterServer

/**
 * MediaFilter is a process-wide singleton that initializes once, so the calls before initialize
 * run first and the filtering flow runs in one test after them.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MediaFilterTest {

    class AdActivity : Activity() {
        lateinit var container: FrameLayout
        lateinit var webView: WebView

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            container = FrameLayout(this)
            webView = WebView(this)
            container.addView(webView)
            setContentView(container)
        }
    }

    private class Recorder : MediaFilterListener {
        val calls = mutableListOf<ViolationDetails>()
        override fun onAdFiltered(violationDetails: ViolationDetails) {
            calls.add(violationDetails)
        }
    }

    @Test
    fun a_callsBeforeInitializeAreIgnored() {
        val activity = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        val container = activity.container
        val webView = activity.webView
        val listener = Recorder()

        MediaFilter.addBanner(container, null, listener)
        MediaFilter.addInterstitial(Any(), null, listener)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(MediaFilter.isInitialized)
        assertNull(shadowOf(webView).webViewClient)
        assertTrue(listener.calls.isEmpty())
        assertTrue(server.requests().isEmpty())
    }

    @Test(expected = IllegalArgumentException::class)
    fun b_initializeRejectsAnEmptyToken() {
        MediaFilter.initialize(ApplicationProvider.getApplicationContext(), "")
    }

    @Test
    fun c_initializeLoadsTheConfigurationAndBannerAndInterstitialAreFiltered() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        MediaFilter.initialize(application, TOKEN)
        assertTrue(MediaFilter.isInitialized)
        waitFor { SdkState.configurationRef.get()?.scriptVersion == "7.3" }
        assertTrue(File(application.cacheDir, "$TOKEN.tmt").exists())
        val rules = SdkState.getConfiguration().blockList.map { it.description }
        assertEquals(listOf("ads.badnetwork.example", "casino-banner"), rules)

        // Banner: an Ad Manager view in an activity, holding the ad's WebView
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = AdManagerAdView(activity).apply { adUnitId = "/6499/banner" }
        val banner = WebView(activity)
        container.addView(banner)
        activity.setContentView(container)
        val bannerListener = Recorder()
        MediaFilter.addBanner(container, AdUnitDetails(appName = "Charge Map"), bannerListener)
        waitFor { shadowOf(banner).webViewClient != null }
        assertTrue(shadowOf(banner).lastEvaluatedJavascript.contains("${server.baseUrl()}$TOKEN"))

        // The page shows a creative a "notify" rule matches; the page script reports the rule
        banner.loadDataWithBaseURL(null, page("https://cdn.example/casino-banner.png"), "text/html", "utf-8", null)
        pageScriptReports(banner, "casino-banner", "js", "notified")
        waitFor { bannerListener.calls.isNotEmpty() && violationReports().isNotEmpty() }
        assertEquals(ActionType.NOTIFY, bannerListener.calls.single().actionType)
        val bannerReport = JSONObject(violationReports().single())
        assertEquals("casino-banner", bannerReport.getJSONArray("bd").getJSONObject(0).getString("d"))
        assertEquals("Charge Map", bannerReport.getJSONObject("app").getString("name"))
        assertEquals("/6499/banner", bannerReport.getJSONObject("ad").getString("ad-unit-id"))
        assertTrue(bannerReport.getJSONObject("ad").has("gam-response-info"))
        assertEquals(TOKEN, bannerReport.getJSONObject("sdk").getString("token"))

        // Interstitial: its WebView shows up in the next activity
        val interstitialListener = Recorder()
        MediaFilter.addInterstitial(Any(), AdUnitDetails(adUnitId = "/7788/ev-news/interstitial", appName = "EV News"), interstitialListener)
        val interstitial = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        val adView = interstitial.webView
        waitFor { shadowOf(adView).webViewClient != null }
        // Its page loads an ad from a blocked network: the interstitial is closed
        adView.loadDataWithBaseURL(null, page("https://ads.badnetwork.example/creative.js"), "text/html", "utf-8", null)
        pageScriptReports(adView, "ads.badnetwork.example", "w", "blocked")
        waitFor { interstitialListener.calls.isNotEmpty() && violationReports().size == 2 }
        assertEquals(ActionType.BLOCK, interstitialListener.calls.single().actionType)
        assertTrue(interstitial.isFinishing)
        assertTrue(violationReports()[1].contains("ads.badnetwork.example"))
        // No extractor knows the interstitial's ad object: the caller's ad unit still names it
        assertEquals("/7788/ev-news/interstitial", JSONObject(violationReports()[1]).getJSONObject("ad").getString("ad-unit-id"))
        assertEquals(1, bannerListener.calls.size)
    }

    /** A banner in a plain layout is reported with its caller's ad unit; with no details, without an ad section. */
    @Test
    fun d_unrecognisedBannerIsReportedWithTheCallersAdUnit() {
        fun reportOf(details: AdUnitDetails?): JSONObject {
            val activity = Robolectric.buildActivity(AdActivity::class.java).setup().get()
            MediaFilter.addBanner(activity.container, details, Recorder())
            waitFor { shadowOf(activity.webView).webViewClient != null }
            val before = violationReports().size
            activity.webView.loadDataWithBaseURL(null, page("https://cdn.example/casino-banner.png"), "text/html", "utf-8", null)
            pageScriptReports(activity.webView, "casino-banner", "js", "notified")
            waitFor { violationReports().size > before }
            return JSONObject(violationReports().last())
        }
        assertEquals("/7788/ev-news/banner", reportOf(AdUnitDetails(adUnitId = "/7788/ev-news/banner")).getJSONObject("ad").getString("ad-unit-id"))
        assertFalse(reportOf(null).has("ad"))
    }

    /** A page event at a level this SDK has no name for (8) is left out; the violation after it is still reported. */
    @Test
    fun e_eventAtAnUnknownLevelLeavesTheViolationReported() {
        val activity = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        MediaFilter.addBanner(activity.container, AdUnitDetails(adUnitId = "/7788/ev-news/banner"), Recorder())
        waitFor { shadowOf(activity.webView).webViewClient != null }
        val before = violationReports().size
        activity.webView.loadDataWithBaseURL(null, page("https://cdn.example/casino-banner.png"), "text/html", "utf-8", null)
        pageScriptReports(activity.webView, "casino-banner", "js", "notified", code = 8, message = "Event Updated")
        pageScriptReports(activity.webView, "casino-banner", "js", "notified")
        waitFor { violationReports().size > before }
        assertEquals("/7788/ev-news/banner", JSONObject(violationReports().last()).getJSONObject("ad").getString("ad-unit-id"))
    }

    /** The caller's metadata is reported as given, quotes included. */
    @Test
    fun f_metadataWithQuotesIsReportedAsGiven() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = AdManagerAdView(activity).apply { adUnitId = "/6499/banner" }
        val banner = WebView(activity)
        container.addView(banner)
        activity.setContentView(container)
        MediaFilter.addBanner(container, AdUnitDetails(customMetadata = mapOf("placement" to "list \"top\"")), Recorder())
        waitFor { shadowOf(banner).webViewClient != null }
        val before = violationReports().size
        banner.loadDataWithBaseURL(null, page("https://cdn.example/casino-banner.png"), "text/html", "utf-8", null)
        pageScriptReports(banner, "casino-banner", "js", "notified")
        waitFor { violationReports().size > before }
        val ad = JSONObject(violationReports().last()).getJSONObject("ad")
        assertEquals("list \"top\"", ad.getJSONObject("gam-response-info").getString("placement"))
    }

    private fun page(adUrl: String) = "<html><body><script src=\"$adUrl\"></script></body></html>"

    /**
     * Under Robolectric a WebView runs no JavaScript, so this plays the page script the server
     * serves: it sends the bridge event for a configured rule whose text is in the loaded page.
     */
    private fun pageScriptReports(webView: WebView, rule: String, type: String, action: String, code: Int = 3, message: String = "Event Created") {
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(html.contains(rule))
        val report = JSONObject()
            .put("session-id", "")
            .put("bd", JSONArray().put(JSONObject().put("d", rule).put("t", type).put("a", action)))
            .put("adInfo", "")
        val event = JSONObject()
            .put("type", "violation-data")
            .put("code", code)
            .put("message", message)
            .put("dataset", JSONObject().put("eventMessageJson", report.toString()))
        val url = "bridge://event/" + URLEncoder.encode(event.toString(), "UTF-8").replace("+", "%20")
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url))
    }

    private fun violationReports() = server.reports().filter { it.contains("\"bd\"") }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; reports: ${server.reports()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private const val TOKEN = "plugshare-test"
        private lateinit var server: MediaFilterServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = MediaFilterServer()
            server.putConfiguration(
                TOKEN,
                """
                {"version": "7.3", "hash": "$TOKEN",
                 "blacklist": [{"d": "ads.badnetwork.example", "t": "w", "a": "b"}],
                 "custom": [{"d": "casino-banner", "t": "js", "a": "l"}],
                 "setup": {"eventMessages": true, "eventLevels": [1, 2, 3, 4, 5, 6, 7]},
                 "sdk": {"web-view-delegates-android": ["android.webkit.WebView"],
                         "runtime": {"sdk-enabled": true, "sdk-enabled-events": true, "sdk-enabled-filter": true,
                                     "sdk-disable-early-detection": true}}}
                """.trimIndent()
            )
            System.setProperty("mediafilter.baseUrl", server.baseUrl())
            System.setProperty("mediafilter.reportUrl", server.reportUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
        }
    }
}
