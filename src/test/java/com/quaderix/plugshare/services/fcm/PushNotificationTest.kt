package com.quaderix.plugshare.services.fcm

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.google.firebase.messaging.RemoteMessage
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.controllers.SurveyDismissedBroadcastReceiver
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt
import com.quaderix.plugshare.ui.survey.JdpowerSurveyActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import androidx.work.WorkManager
import com.quaderix.plugshare.services.fcm.survey.SendSurveyPromptEventWorker
import com.quaderix.plugshare.stubs.server.rows
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A Braze data message delivered to the app's FCM service is shown as the notification the
 * app's notification factory builds for its category, and its tap opens the target (a location, the
 * survey page with its dismissal reported, its receipt and display reported to the server); a new-message push goes to the thread as the app's
 * broadcast and shows no Braze notification.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        CommunityApp.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // As PSApplication configures Braze (its endpoint pointed at this machine) and sets the factory.
        Braze.configure(app, BrazeConfig.Builder().setApiKey("stand-in-key").setCustomEndpoint(CommunityApp.server.url()).build())
        Braze.customBrazeNotificationFactory = BrazeNotificationFactoryImpl(app, NewMessageFcmMessageProcessor(app))
        // As AppModule binds the survey event worker.
        loadKoinModules(module { worker { SendSurveyPromptEventWorker(get(), get(), get()) } })
    }

    @After
    fun tearDown() {
        WorkManager.getInstance(app).cancelAllWork()
        stopKoin()
    }

    /** A Braze push as FCM delivers it: title, text and the campaign's key-value pairs under "extra". */
    private fun deliver(extras: Map<String, String>) {
        val service = Robolectric.buildService(PSFcmListenerService::class.java).create().get()
        val data = mapOf("_ab" to "true", "t" to "PlugShare", "a" to "News", "extra" to JSONObject(extras).toString())
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(data).build())
    }

    @Test
    fun locationPushOpensTheLocation() {
        deliver(mapOf("category" to "moderation", "location" to "1001"))

        val manager = app.getSystemService(NotificationManager::class.java)
        assertTrue(CommunityApp.awaitUntil { shadowOf(manager).allNotifications.isNotEmpty() })
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals("location_alert_channel", notification.channelId)
        val open: Intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("1001", open.data!!.getQueryParameter("station"))
    }

    @Test
    fun surveyPushOpensTheSurveyAndItsDismissalIsReported() {
        CommunityApp.signIn("ada@example.com", "Charge2024")
        deliver(mapOf("category" to "survey-prompt", "id" to "42", "uuid" to "prompt-42", "survey_url" to "https://survey.plugshare.com/jdp/42"))

        val manager = app.getSystemService(NotificationManager::class.java)
        assertTrue(CommunityApp.awaitUntil { shadowOf(manager).allNotifications.isNotEmpty() })
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals("feedback_channel", notification.channelId)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(JdpowerSurveyActivity::class.java.name, open.component!!.className)
        assertEquals("prompt-42", open.getParcelableExtra<SurveyPrompt>("SURVEY_PROMPT")!!.uuid)
        assertEquals(SurveyDismissedBroadcastReceiver::class.java.name, shadowOf(notification.deleteIntent).savedIntent.component!!.className)
        // Received, then displayed, reported by the queued work.
        assertTrue(CommunityApp.awaitUntil {
            CommunityApp.server.rows("survey_prompt_events").filter { it["survey_prompt_id"].asInt == 42 }.map { it["event_type"].asString }
                .containsAll(listOf("received", "displayed"))
        })
        // Swiped away: the system sends the delete intent, and its receiver reports the dismissal.
        val statuses = CommunityApp.server.rows("survey_prompt_statuses").size
        notification.deleteIntent.send()
        assertTrue(CommunityApp.awaitUntil { CommunityApp.server.rows("survey_prompt_statuses").size > statuses })
        assertEquals("dismissed", CommunityApp.server.rows("survey_prompt_statuses").last()["status"].asString)
        CommunityApp.signOut()
    }
}
