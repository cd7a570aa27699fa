package com.quaderix.plugshare.community

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.feature.profile.R
import com.quaderix.plugshare.mobile.feature.profile.ui.me.DestinationType
import com.quaderix.plugshare.mobile.feature.profile.ui.me.ListItemVmo
import com.quaderix.plugshare.mobile.feature.profile.ui.me.MeFragment
import com.quaderix.plugshare.mobile.feature.profile.ui.me.MeViewModelImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity

/**
 * The Me tab signed out shows the sign-in header, the signed-out destinations (after the
 * subscription call to action, since nothing is paid) and the station count the server's
 * v3/statistics gives.
 */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {

    @Before
    fun setUp() = CommunityApp.start()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun signedOutMeTabShowsSignInHeaderDestinationsAndStationCount() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val stationCount = activity.findViewById<TextView>(R.id.station_count_textview)
        assertTrue(CommunityApp.awaitUntil { stationCount.visibility == View.VISIBLE && stationCount.text.isNotEmpty() })
        assertTrue(stationCount.text.any { it.isDigit() })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.signed_out_header).visibility)

        val items = (fragment.viewModel as MeViewModelImpl).viewState.value.mainState.listItems
        assertTrue(items.first() is ListItemVmo.SubscriptionCallToAction)
        val destinations = items.filterIsInstance<ListItemVmo.Destination>().map { it.destination }
        assertTrue(DestinationType.SETTINGS in destinations)
        assertTrue(DestinationType.SIGN_OUT !in destinations && DestinationType.MESSAGES !in destinations)
        assertEquals(items.size, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    /** Help opens the in-app web page; offline, the privacy policy opens the bundled copy. */
    @Test
    fun helpAndLegalPagesOpenInTheWebPageScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.viewModel.openDestination(DestinationType.GET_HELP)
        val help = awaitStarted(activity)
        assertEquals(WebPageActivity::class.java.name, help.component!!.className)
        assertTrue(help.getStringExtra("url")!!.startsWith("https://"))

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        fragment.viewModel.openDestination(DestinationType.PRIVACY_POLICY)
        assertEquals("file:///android_asset/privacy-embed.html", awaitStarted(activity).getStringExtra("url"))
    }

    private fun awaitStarted(activity: FragmentActivity): Intent {
        var intent: Intent? = null
        assertTrue(CommunityApp.awaitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null })
        return intent!!
    }
}
