package com.quaderix.plugshare.core.framework.monitoring

import android.util.Base64
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.braze.configuration.BrazeConfig
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.BaseApplication
import com.quaderix.plugshare.core.app.auth.UserStateListener
import com.quaderix.plugshare.core.app.di.monitoringModule
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.Ampli
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LoadClientOptions
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LoadOptions
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ampli
import com.quaderix.plugshare.mobile.feature.bookmarks.RecentlyViewedLocationTapped
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The application's monitoring set-up (BaseApplication) joins the app's providers; an event
 * tracked through Monitoring reaches the Amplitude client with its tracking-plan event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UsageReportingTest.App::class)
class UsageReportingTest {

    /** The app's BaseApplication with its monitoring services pointed at this machine. */
    class App : BaseApplication() {
        override val brazeConfig: BrazeConfig
            get() = BrazeConfig.Builder().setApiKey("stand-in-key").setCustomEndpoint(CommunityApp.server.url()).build()
        override val amplitudeKey: String = Base64.encodeToString("stand-in-key".toByteArray(), Base64.NO_WRAP)
        override val userStateListener = object : UserStateListener {
            override fun userSignedIn() = Unit
            override fun userSignedOut() = Unit
        }

        override fun onCreate() {
            CommunityApp.start()
            loadKoinModules(monitoringModule)
            // ampli keeps the first client of the process, which an earlier app start (on that test's context) may
            // have loaded: it is let go, as in a new process, and a client of this app's own uploads to this machine.
            Ampli::class.java.getDeclaredField("client").apply { isAccessible = true }.set(ampli, null)
            val client = Amplitude(Configuration(apiKey = "stand-in-key", context = this, serverUrl = CommunityApp.server.url() + "amplitude"))
            ampli.load(this, LoadOptions(client = LoadClientOptions(instance = client)))
            client.add(object : Plugin {
                override val type = Plugin.Type.Enrichment
                override lateinit var amplitude: com.amplitude.core.Amplitude
                override fun execute(event: BaseEvent): BaseEvent { events += event; return event }
            })
            super.onCreate()
        }
    }

    @After
    fun tearDown() {
        Monitoring.initialize(DefaultMonitoringImpl())
        stopKoin()
    }

    @Test
    fun trackedEventReachesTheAmplitudeClient() {
        val event = RecentlyViewedLocationTapped()
        Monitoring.track(event)

        assertTrue(CommunityApp.awaitUntil { synchronized(events) { events.any { it === event.amplitudeEvent } } })
    }

    companion object {
        val events: MutableList<BaseEvent> = Collections.synchronizedList(mutableListOf())
    }
}
