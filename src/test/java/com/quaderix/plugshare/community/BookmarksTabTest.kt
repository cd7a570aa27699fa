package com.quaderix.plugshare.community

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.quaderix.plugshare.mobile.feature.bookmarks.R
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.BookmarksRecentlyViewedFragment
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks.BookmarksFragment
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.recentlyviewed.RecentLocationsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Signed out: the Bookmarks tab opens on the destination it is given, the tabs
 * switch between bookmarks and recently viewed, and each list shows the sign-in empty state.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarksTabTest {

    @Before
    fun setUp() = CommunityApp.start()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tabsSwitchListsAndSignedOutShowsSignIn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = BookmarksRecentlyViewedFragment.newInstance(BookmarksRecentlyViewedFragment.StartingDestination.RECENTLY_VIEWED)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        assertTrue(CommunityApp.awaitUntil { tab.childFragmentManager.findFragmentById(R.id.fragment_container) is RecentLocationsFragment })
        assertSignInShown(activity)

        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        assertTrue(CommunityApp.awaitUntil { tab.childFragmentManager.findFragmentById(R.id.fragment_container) is BookmarksFragment })
        assertTrue(CommunityApp.awaitUntil { activity.findViewById<View>(R.id.sign_up_sign_in_button)?.visibility == View.VISIBLE })
    }

    private fun assertSignInShown(activity: FragmentActivity) {
        assertTrue(CommunityApp.awaitUntil { activity.findViewById<View>(R.id.empty_view) != null })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sign_up_sign_in_button).visibility)
    }
}
