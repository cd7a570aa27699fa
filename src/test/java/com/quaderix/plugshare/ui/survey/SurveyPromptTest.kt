package com.quaderix.plugshare.ui.survey

import android.content.Intent
import android.os.Parcel
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.controllers.SurveyDismissedBroadcastReceiver
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt
import com.google.gson.JsonObject
import com.quaderix.plugshare.stubs.server.rows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A survey prompt (the push's extras as the notification factory turns them into a
 * SurveyPrompt) opens the survey page for a signed-in user and reports it tapped and viewed; a
 * dismissed notification reports "dismissed"; signed out, no survey is shown.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyPromptTest {

    private val surveyUrl = "https://survey.plugshare.com/jdp/42"

    /** As BrazeNotificationFactoryImpl builds it from the push extras. */
    private fun prompt(): SurveyPrompt {
        val gson = GsonFactory.getGson()
        val extras = mapOf("id" to "42", "uuid" to "prompt-42", "survey_url" to surveyUrl, "responded_type" to "push")
        return gson.fromJson(gson.toJsonTree(extras), SurveyPrompt::class.java)
    }

    private fun rows(table: String): List<JsonObject> = CommunityApp.server.rows(table)

    @Before
    fun setUp() = CommunityApp.start()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun signedInPromptOpensTheSurveyPageAndReportsItViewed() {
        CommunityApp.signInWithPassword("ada@example.com", "Charge2024")
        try {
            val intent = JdpowerSurveyActivity.createIntent(ApplicationProvider.getApplicationContext(), prompt())
            val activity = Robolectric.buildActivity(JdpowerSurveyActivity::class.java, intent).setup().get()

            assertTrue(CommunityApp.awaitUntil {
                activity.findViewById<WebView>(com.quaderix.plugshare.R.id.webView)?.let { shadowOf(it).lastLoadedUrl } == surveyUrl
            })
            assertTrue(CommunityApp.awaitUntil { rows("survey_prompt_statuses").any { it["uuid"].asString == "prompt-42" } })
            val status = rows("survey_prompt_statuses").last { it["uuid"].asString == "prompt-42" }
            assertEquals("viewed", status["status"].asString)
            assertEquals("push", status["responded_type"].asString)
            assertTrue(CommunityApp.awaitUntil {
                rows("survey_prompt_events").any { it["survey_prompt_id"].asInt == 42 && it["event_type"].asString == "tapped" }
            })

            val before = rows("survey_prompt_statuses").size
            SurveyDismissedBroadcastReceiver().onReceive(
                activity, Intent().putExtra(SurveyDismissedBroadcastReceiver.KEY_SURVEY_PROMPT, prompt())
            )
            assertTrue(CommunityApp.awaitUntil { rows("survey_prompt_statuses").size > before })
            assertEquals("dismissed", rows("survey_prompt_statuses").last()["status"].asString)
        } finally {
            CommunityApp.signOut()
        }
    }

    @Test
    fun promptWithoutUserIdOpensTheSurveyAfterTheNotificationParcelsIt() {
        // The notification's intent crosses a Parcel before the activity reads it; the push has no user_id.
        val parcel = Parcel.obtain()
        val intent = try {
            JdpowerSurveyActivity.createIntent(ApplicationProvider.getApplicationContext(), prompt()).writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            Intent.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
        CommunityApp.signInWithPassword("ada@example.com", "Charge2024")
        try {
            val activity = Robolectric.buildActivity(JdpowerSurveyActivity::class.java, intent).setup().get()

            assertTrue(CommunityApp.awaitUntil {
                activity.findViewById<WebView>(com.quaderix.plugshare.R.id.webView)?.let { shadowOf(it).lastLoadedUrl } == surveyUrl
            })
        } finally {
            CommunityApp.signOut()
        }
    }

    @Test
    fun signedOutNoSurveyIsShown() {
        val intent = JdpowerSurveyActivity.createIntent(ApplicationProvider.getApplicationContext(), prompt())
        val activity = Robolectric.buildActivity(JdpowerSurveyActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(activity.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_error), ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is WebViewFragment })
    }
}
