package com.quaderix.plugshare.community

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.feature.bookmarks.R as BookmarksR
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.BookmarksRecentlyViewedFragment
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.LocationsListAdapter
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks.BookmarksFragment
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks.BookmarksViewModelImpl
import com.quaderix.plugshare.mobile.feature.profile.R
import com.quaderix.plugshare.mobile.feature.profile.ui.me.MeFragment
import java.net.HttpURLConnection
import java.net.URL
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
 * Signed in: the Me tab shows the user's card and statistics from the server; a bookmark
 * is listed, removed by a swipe and restored with Undo; recently viewed lists the
 * locations opened, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInCommunityTest {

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

    @Test
    fun meTabShowsTheUsersCardAndStatistics() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()

        assertTrue(CommunityApp.awaitUntil { activity.findViewById<View>(R.id.signed_in_header)?.visibility == View.VISIBLE })
        assertEquals("Ada", activity.findViewById<TextView>(R.id.user_name_textview).text.toString())
        assertEquals("ada@example.com", activity.findViewById<TextView>(R.id.email_textview).text.toString())
        assertTrue(CommunityApp.awaitUntil { activity.findViewById<View>(R.id.stats_progress_indicator_container).visibility != View.VISIBLE })
        assertTrue(activity.findViewById<TextView>(R.id.stats_checkins_value_textview).text.all { it.isDigit() })
    }

    @Test
    fun bookmarkIsRemovedAndRestoredWithUndo() {
        bookmark(1001)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BookmarksFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val viewModel = fragment.viewModel as BookmarksViewModelImpl
        assertTrue(CommunityApp.awaitUntil { viewModel.viewState.value.mainState.listItems.isNotEmpty() })
        assertEquals("Mission Street Garage", viewModel.viewState.value.mainState.listItems.first().locationName)

        viewModel.initiateRemoveBookmark(0)
        assertTrue(CommunityApp.awaitUntil { activity.findViewById<View>(MaterialR.id.snackbar_action) != null })
        assertTrue(viewModel.viewState.value.mainState.listItems.isEmpty())
        activity.findViewById<View>(MaterialR.id.snackbar_action).performClick()

        assertTrue(CommunityApp.awaitUntil { viewModel.viewState.value.mainState.listItems.size == 1 })
    }

    @Test
    fun recentlyViewedListsTheLocationsOpenedNewestFirst() {
        open(1002)
        open(2001)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = BookmarksRecentlyViewedFragment.newInstance(BookmarksRecentlyViewedFragment.StartingDestination.RECENTLY_VIEWED)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val list = { activity.findViewById<RecyclerView>(BookmarksR.id.recycler_view)?.adapter as? LocationsListAdapter }
        assertTrue(CommunityApp.awaitUntil { (list()?.itemCount ?: 0) >= 2 })
        assertEquals(listOf("Alexanderplatz Parkhaus", "Embarcadero Fast Charge"), list()!!.currentList.take(2).map { it.locationName })
    }

    /** Opens a location on the server as the signed-in user, as the location screen's request does. */
    private fun open(locationId: Int) {
        val user = GlobalContext.get().get<CognitoUserController>()
        val connection = URL(CommunityApp.server.url() + "v3/locations/$locationId").openConnection() as HttpURLConnection
        connection.setRequestProperty("Cognito-Authorization", user.jwt)
        assertEquals(200, connection.responseCode)
    }

    /** Arranges a bookmark on the server, as the location screen's bookmark button would. */
    private fun bookmark(locationId: Int) {
        val user = GlobalContext.get().get<CognitoUserController>()
        val connection = URL(CommunityApp.server.url() + "v3/users/${user.user!!.id}/bookmarks").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Cognito-Authorization", user.jwt)
        connection.outputStream.use { it.write("{\"location_id\":$locationId}".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }
}
