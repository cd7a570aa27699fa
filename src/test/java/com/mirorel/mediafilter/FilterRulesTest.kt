package com.mirorel.mediafilter

import android.app.Application
import android.content.Context
import android.webkit.WebView
import app.config.ReportDataSourceHolder
import app.config.TemplatesHolder
import app.data.ReportTemplates
import app.injection.WebViewRegistry
import app.mediafilter.sdk.ConfigHolder
import app.mediafilter.sdk.DetectionCoordinator
import app.mediafilter.sdk.EventReporter
import app.sdk.SdkState
import app.urlfilter.Validator
import app.webview.core.SessionContext
import engine.InjectionStage
import java.util.concurrent.ConcurrentHashMap
import js.bridge.JsEventBridge
import mediafilter.injection.EarlyDetectionInstaller
import mediafilter.injection.PreRenderingListener
import mediafilter.injection.WebViewScriptInjector
import mediafilter.webview.PostInjectionHandler
import mediafilter.webview.ScriptInjector
import org.robolectric.Shadows.shadowOf
import webview.WebViewFinder
import webview.hook.InterceptionContext
import webview.hook.WebViewProviderHook
import androidx.test.core.app.ApplicationProvider
import app.config.ConfigRepository
import app.data.FileStorage
import app.data.RemoteConfigDataSource
import app.data.StorageHolder
import app.intercom.AdIntercom
import app.mediafilter.sdk.SdkSession
import app.network.EventRequester
import config.SdkFeature
import engine.BasicViolation
import engine.BridgeEvent
import engine.Configuration
import engine.RuleType
import engine.TypedViolation
import engine.Violation
import event.ViolationAction
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdkserver.MediaFilterServer
import webview.parseEvent

/**
 * The configuration and event rules MediaFilter rests on: how a remote configuration becomes the
 * local one, what happens to a cache that no longer parses, and how page events are read.
 */
@RunWith(RobolectricTestRunner::class)
class FilterRulesTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    private fun repository() = ConfigRepository(
        RemoteConfigDataSource(EventRequester()),
        StorageHolder(FileStorage(WeakReference(application)))
    )

    @Test
    fun remoteConfigurationIsStoredInLocalFormAndLoadedFromTheCache() {
        val remote = runBlocking { repository().fetchConfiguration(TOKEN) }

        // Runtime flags become features; remote rule types and actions become local ones
        assertEquals(setOf(SdkFeature.ENABLE_SDK, SdkFeature.REPORTING), remote.features)
        assertEquals(
            listOf(
                Violation("ads.example", RuleType.DOMAIN, 1),
                Violation("/track[0-9]+/i", RuleType.REGEX, 2),
                Violation("popunder", RuleType.WILDCARD, 0),
                Violation("div.overlay", RuleType.WILDCARD, 1),
                Violation("com.ads.Sdk", RuleType.UNKNOWN, 0),
            ),
            remote.blockList
        )
        assertEquals("com.vendor.AdWebView", remote.supportedClasses.first())
        assertTrue(remote.supportedClasses.contains("com.google.android.gms.ads"))

        // The next start reads the stored copy
        var loaded: Configuration? = null
        SdkSession(repository(), AdIntercom()).loadConfiguration(TOKEN) { loaded = it }
        assertEquals(remote.blockList, loaded!!.blockList)
        assertEquals(remote.features, loaded!!.features)
        assertEquals("4.0", loaded!!.scriptVersion)
    }

    @Test
    fun aSetupWithoutEventLevelsStillLoadsTheConfiguration() {
        val remote = runBlocking { repository().fetchConfiguration(NO_LEVELS_TOKEN) }

        assertEquals("4.1", remote.scriptVersion)
        assertTrue(remote.setup.eventMessages)
    }

    @Test
    fun aCorruptedCacheIsPurgedAndTheDefaultConfigurationUsed() {
        val cached = File(application.cacheDir, "broken-token.tmt").apply { writeText("{\"debug\": tru") }
        var loaded: Configuration? = null

        SdkSession(repository(), AdIntercom()).loadConfiguration("broken-token") { loaded = it }

        assertFalse(cached.exists())
        assertEquals("broken-token", loaded!!.token)
        assertEquals(setOf(SdkFeature.ENABLE_SDK, SdkFeature.FILTERING, SdkFeature.REPORTING), loaded!!.features)
        assertTrue(loaded!!.blockList.isEmpty())
    }

    @Test
    fun pageEventsCarryTheirStrongestAction() {
        fun event(message: String, dataset: JSONObject, type: String = "violation-data") =
            JSONObject().put("type", type).put("code", 3).put("message", message).put("dataset", dataset).toString()
        fun report(vararg actions: String) = JSONObject()
            .put("bd", JSONArray().apply { actions.forEach { put(JSONObject().put("a", it)) } }).toString()

        val blocked = BridgeEvent.parseEvent(event("Event Created", JSONObject().put("eventMessageJson", report("notified", "blocked"))))
        val notified = BridgeEvent.parseEvent(event("Event Created", JSONObject().put("eventMessage", report("sampled", "notified"))))
        val sampled = BridgeEvent.parseEvent(event("Event Created", JSONObject().put("eventMessageJson", report("sampled"))))
        assertEquals(ViolationAction.BLOCK, (blocked as TypedViolation).violationType)
        assertEquals(ViolationAction.NOTIFY, (notified as TypedViolation).violationType)
        assertEquals(ViolationAction.SAMPLED, (sampled as TypedViolation).violationType)

        assertTrue(BridgeEvent.parseEvent(event("Script loaded", JSONObject())) is BasicViolation)
        assertNull(BridgeEvent.parseEvent(event("Event Created", JSONObject(), type = "no-such-type")))
        assertNull(BridgeEvent.parseEvent("not json"))
    }

    @Test
    fun pagesAreRewrittenWithTheFilteringScriptBeforeTheyLoad() {
        val tam = "https://c.amazon-adsystem.example/apstag.js"
        val configuration = Configuration(
            token = TOKEN,
            features = setOf(SdkFeature.ENABLE_SDK, SdkFeature.FILTERING),
            amazonTamSrc = listOf(tam)
        )
        SdkState.contextRef = WeakReference(application)
        SdkState.configurationRef.set(configuration)
        val contextRef = WeakReference<Context>(application)
        val registry = WebViewRegistry(ConcurrentHashMap(), ConcurrentHashMap(), null)
        val session = SessionContext(contextRef, configuration, registry)
        val reporter = EventReporter(
            contextRef, configuration, ReportDataSourceHolder(app.data.EventReporter(EventRequester())), registry, session,
            TemplatesHolder(ReportTemplates(contextRef))
        )
        val injector = ScriptInjector(registry)
        val installer = EarlyDetectionInstaller(InterceptionContext(application, WebViewProviderHook()), injector, reporter, session)
        val core = DetectionCoordinator(
            installer, WebViewScriptInjector(PostInjectionHandler(registry), reporter, session), registry,
            ConfigHolder(AdIntercom(), Validator()), WebViewFinder(), reporter, session
        )
        fun rewrite(webView: WebView, html: String) =
            injector.injectScript(webView, html, core.eventListener, PreRenderingListener(installer, webView))

        // The script goes in before the last </body>, with the WebView's session id
        val plain = WebView(application)
        val page = rewrite(plain, "<html><body><div>ad</div></body></html>")
        val session1 = registry.getOrCreateId(plain)
        assertTrue(page.startsWith("<html><body><div>ad</div><script>"))
        assertTrue(page.endsWith("</script></body></html>"))
        assertTrue(page.contains(session1) && page.contains("${SdkState.baseUrl}$TOKEN"))
        assertEquals(InjectionStage.PRE_INJECTED, registry.entries[plain.hashCode()]!!.status)
        assertTrue(shadowOf(plain).getJavascriptInterface("JsBridge") is JsEventBridge)

        // After an Amazon TAM script: the inline filtering script, then the token's remote script
        val amazon = WebView(application)
        val tamPage = "<html><head><script src=\"$tam\"></script><script>other()</script></head><body></body></html>"
        val rewritten = rewrite(amazon, tamPage)
        val afterTam = rewritten.substringAfter("<script src=\"$tam\"></script>")
        assertTrue(afterTam.startsWith("\n<script>\nwindow.__mediaFilterSession = \"${registry.getOrCreateId(amazon)}\""))
        assertTrue(afterTam.contains("<script type=\"text/javascript\" src=\"${SdkState.baseUrl}$TOKEN\"></script>\n<script>other()"))

        // Without </body> or a TAM script the page stays as it is
        val bare = WebView(application)
        assertEquals("<div>ad</div>", rewrite(bare, "<div>ad</div>"))
        assertEquals(InjectionStage.INJECTING, registry.entries[bare.hashCode()]!!.status)

        // An ad that ends with the TAM script keeps its closing tag whole
        val tamLast = rewrite(WebView(application), "<div>ad</div><script src=\"$tam\"></script>")
        assertTrue(tamLast.startsWith("<div>ad</div><script src=\"$tam\"></script>\n<script>"))
    }

    companion object {
        private const val TOKEN = "rules-test"
        private const val NO_LEVELS_TOKEN = "no-levels-test"
        private lateinit var server: MediaFilterServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = MediaFilterServer()
            server.putConfiguration(
                TOKEN,
                """
                {"version": "4.0", "hash": "$TOKEN",
                 "blacklist": [{"d": "ads.example", "t": "w", "a": "b"}, {"d": "/track[0-9]+/i", "t": "r", "a": "l"}],
                 "custom": [{"d": "popunder", "t": "js"}, {"d": "div.overlay", "t": "css", "a": "b"},
                            {"d": "com.ads.Sdk", "t": "android"}],
                 "sdk": {"web-view-delegates-android": ["com.vendor.AdWebView"],
                         "runtime": {"sdk-enabled": true, "sdk-enabled-events": true}}}
                """.trimIndent()
            )
            server.putConfiguration(
                NO_LEVELS_TOKEN,
                """{"version": "4.1", "hash": "$NO_LEVELS_TOKEN", "setup": {"eventMessages": true},
                   "sdk": {"web-view-delegates-android": [], "runtime": {"sdk-enabled": true}}}"""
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
