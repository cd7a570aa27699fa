package com.quaderix.plugshare.community

import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.data.PlugShareRepository
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.ui.LocationAlertsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A location's alerts screen (which Notifications and alerts opens): a switched-on alert type for a
 * location is subscribed on the server and switched off again it is removed; one stopped elsewhere
 * shows off when the screen comes back.
 */
@RunWith(RobolectricTestRunner::class)
class LocationAlertsTest {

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

    private fun alerts() = CommunityApp.server.rows("alerts").filter { it["location_id"].asInt == 1003 && it["user_id"].asInt == 1 }

    @Test
    fun alertSwitchedOnIsSubscribedAndSwitchedOffRemoved() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LocationAlertsActivity::class.java)
            .putExtra(LocationAlertsActivity.EXTRA_LOCATION_ID, 1003)
            .putExtra(LocationAlertsActivity.EXTRA_LOCATION_NAME, "Sunset Dealership")
        val activity = Robolectric.buildActivity(LocationAlertsActivity::class.java, intent).setup().get()
        val offline = { activity.findViewById<CompoundButton>(R.id.station_offline_switch) }
        assertTrue(CommunityApp.awaitUntil { offline()?.isShown == true })
        assertEquals("Sunset Dealership", activity.findViewById<TextView>(R.id.location_name_textview).text.toString())

        offline().performClick()
        assertTrue(CommunityApp.awaitUntil { alerts().any { it["type"].asInt == 1 } })
        // The server has it; the screen keeps the subscription once the response reaches the main thread.
        val fragment = activity.supportFragmentManager.fragments.single { it is LocationAlertsActivity.LocationAlertsFragment }
        val kept = LocationAlertsActivity.LocationAlertsFragment::class.java.getDeclaredField("activeAlerts").apply { isAccessible = true }.get(fragment) as Map<*, *>
        assertTrue(CommunityApp.awaitUntil { kept.containsKey(offline()) })

        offline().performClick()
        assertTrue(CommunityApp.awaitUntil { alerts().none { it["type"].asInt == 1 } })
    }

    @Test
    fun alertStoppedElsewhereShowsOffWhenTheScreenComesBack() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LocationAlertsActivity::class.java)
            .putExtra(LocationAlertsActivity.EXTRA_LOCATION_ID, 1003)
            .putExtra(LocationAlertsActivity.EXTRA_LOCATION_NAME, "Sunset Dealership")
        val controller = Robolectric.buildActivity(LocationAlertsActivity::class.java, intent).setup()
        val offline = { controller.get().findViewById<CompoundButton>(R.id.station_offline_switch) }
        assertTrue(CommunityApp.awaitUntil { offline()?.isShown == true })
        offline().performClick()
        assertTrue(CommunityApp.awaitUntil { alerts().any { it["type"].asInt == 1 } })

        // Stopped meanwhile from another screen of the app, while this one is in the background.
        controller.pause()
        var removed = false
        GlobalContext.get().get<PlugShareRepository>().removeLocationAlert(alerts().single { it["type"].asInt == 1 }["id"].asInt,
            object : ServiceCallback<Void> {
                override fun onSuccess(response: Void?) { removed = true }
                override fun onFailure(errorMessage: String?) = throw AssertionError(errorMessage)
            })
        assertTrue(CommunityApp.awaitUntil { removed })

        controller.resume()
        assertTrue(CommunityApp.awaitUntil { offline().isShown && !offline().isChecked })
    }
}
