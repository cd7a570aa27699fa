package com.quaderix.plugshare.community

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.mobile.feature.profile.R
import com.quaderix.plugshare.mobile.feature.profile.ui.notifications.NotificationsAlertsActivity
import com.quaderix.plugshare.stubs.server.rows
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signed in, the notifications screen shows the config's contact preferences with the
 * user's values and the user's location alerts; a switched preference is saved on the server when
 * the screen pauses, as is a distance picked for it.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsAlertsTest {

    @Before
    fun setUp() {
        CommunityApp.start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    private fun switches(group: View): List<CompoundButton> = when (group) {
        is CompoundButton -> listOf(group)
        is ViewGroup -> (0 until group.childCount).flatMap { switches(group.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(group: View): List<String> = when (group) {
        is TextView -> listOf(group.text.toString())
        is ViewGroup -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun preferenceSwitchedIsSavedAndAlertsAreListed() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        alert(1001)
        val controller = Robolectric.buildActivity(NotificationsAlertsActivity::class.java).setup()
        val activity = controller.get()

        val preferences = activity.findViewById<ViewGroup>(R.id.notification_preferences_container)
        assertTrue(CommunityApp.awaitUntil { switches(preferences).isNotEmpty() })
        assertTrue(texts(preferences).contains("New check-ins nearby"))
        val alerts = activity.findViewById<View>(R.id.location_alerts_container)
        assertEquals(View.VISIBLE, alerts.visibility)
        assertTrue(texts(alerts).contains("Mission Street Garage"))

        val nearby = switches(preferences).first()
        assertFalse(nearby.isChecked)
        nearby.performClick()
        // Switched on, the distance choices show under it; the last is 25.
        val farthest = switches(preferences).filterIsInstance<RadioButton>().last()
        assertTrue(CommunityApp.awaitUntil { farthest.isShown && farthest.width > 0 })
        farthest.performClick()
        controller.pause()

        val userId = GlobalContext.get().get<CognitoUserController>().user!!.id
        assertTrue(CommunityApp.awaitUntil {
            CommunityApp.server.rows("users").first { it["id"].asInt == userId }
                .getAsJsonObject("contact_preferences")?.let {
                    it.get("notify_nearby")?.asBoolean == true && it.get("notify_nearby_radius")?.asDouble == 25.0
                } == true
        })
    }

    /** A preference the user has never set shows as off, and the screen still lists its sections. */
    @Test
    fun preferenceNeverSetShowsAsOff() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val userId = GlobalContext.get().get<CognitoUserController>().user!!.id
        val stored = CommunityApp.server.rows("users").first { it["id"].asInt == userId }.getAsJsonObject("contact_preferences")
        val nearby = stored.remove("notify_nearby")
        try {
            CommunityApp.signOut()
            CommunityApp.signIn("ada@example.com", "Charge2024")
            val activity = Robolectric.buildActivity(NotificationsAlertsActivity::class.java).setup().get()

            val preferences = activity.findViewById<ViewGroup>(R.id.notification_preferences_container)
            assertTrue(CommunityApp.awaitUntil { switches(preferences).isNotEmpty() })
            assertTrue(texts(preferences).contains("New check-ins nearby"))
            assertFalse(switches(preferences).first().isChecked)
        } finally {
            stored.add("notify_nearby", nearby)
        }
    }

    /** Arranges an alert on the server, as the location screen's alert button would. */
    private fun alert(locationId: Int) {
        val user = GlobalContext.get().get<CognitoUserController>()
        val connection = URL(CommunityApp.server.url() + "v3/locations/$locationId/alerts").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Cognito-Authorization", user.jwt)
        connection.outputStream.use { it.write("{\"type\":1}".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }
}
