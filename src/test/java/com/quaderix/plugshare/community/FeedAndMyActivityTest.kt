package com.quaderix.plugshare.community

import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.mobile.framework.ui.di.mobileFrameWorkUiModule
import com.quaderix.plugshare.ui.activity.FeedActivity
import com.quaderix.plugshare.ui.profile.RecentUserActivityActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signed in: the activity feed lists the activity near the device and, set to the bookmarked
 * locations, the activity there;
 * My activity lists the user's own check-ins with the location's name.
 */
@RunWith(RobolectricTestRunner::class)
class FeedAndMyActivityTest {

    @Before
    fun setUp() {
        CommunityApp.start()
        loadKoinModules(mobileFrameWorkUiModule)
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun feedOfBookmarkedLocationsListsTheirActivity() {
        val bookmark = bookmark(1001)
        try {
            // The list type the feed's spinner saved last time: bookmarked locations.
            PreferenceManager.getDefaultSharedPreferences(GlobalContext.get().get()).edit().putInt("activity_list_type", 1).commit()
            val activity = Robolectric.buildActivity(FeedActivity::class.java).setup().get()

            val list = activity.findViewById<ListView>(R.id.list_view)
            assertTrue(CommunityApp.awaitUntil { (list.adapter?.count ?: 0) > 0 })
            val row = list.adapter.getView(0, null, list)
            val title = row.findViewById<TextView>(R.id.title).text.toString()
            assertTrue(title, title.contains("Mission Street Garage"))
        } finally {
            unbookmark(bookmark)
        }
    }

    @Test
    fun nearbyFeedListsTheActivityAroundTheDevice() {
        // The device is in San Francisco, a few hundred meters from Mission Street Garage.
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        CommunityApp.placeDevice(37.7790, -122.4180)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("activity_list_type", 0).commit()
        val activity = Robolectric.buildActivity(FeedActivity::class.java).setup().get()

        val list = activity.findViewById<ListView>(R.id.list_view)
        assertTrue(CommunityApp.awaitUntil { (list.adapter?.count ?: 0) > 0 })
        val titles = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.title).text.toString() }
        assertTrue(titles.toString(), titles.all { it.contains("Mission Street Garage") || it.contains("Embarcadero") })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue(list.isShown && list.childCount > 0)
    }

    @Test
    fun myActivityListsTheUsersCheckIns() {
        val activity = Robolectric.buildActivity(RecentUserActivityActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val summary = list.getChildAt(0).findViewById<TextView>(R.id.summary).text.toString()
        assertTrue(summary, summary.contains("Potsdamer Platz Schnelllader"))
    }

    private fun request(method: String, path: String, body: String? = null): HttpURLConnection {
        val user = GlobalContext.get().get<CognitoUserController>()
        val connection = URL(CommunityApp.server.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Cognito-Authorization", user.jwt)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        assertEquals(200, connection.responseCode)
        return connection
    }

    /** Arranges a bookmark on the server, as the location screen's bookmark button would; gives its id. */
    private fun bookmark(locationId: Int): Int {
        val user = GlobalContext.get().get<CognitoUserController>().user!!.id
        val json = request("POST", "v3/users/$user/bookmarks", "{\"location_id\":$locationId}").inputStream.reader().readText()
        return com.google.gson.JsonParser.parseString(json).asJsonObject["id"].asInt
    }

    private fun unbookmark(id: Int) {
        request("DELETE", "v3/bookmarks/$id")
    }
}
