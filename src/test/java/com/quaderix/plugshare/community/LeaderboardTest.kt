package com.quaderix.plugshare.community

import android.widget.ListView
import androidx.fragment.app.ListFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.data.model.leaderboard.LeaderboardEntry
import com.quaderix.plugshare.core.framework.monitoring.DefaultMonitoringImpl
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.provider.MonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.provider.ProviderBackedMonitoringImpl
import com.quaderix.plugshare.mobile.data.feature.map.local.MobileMapFilterPreferencesImpl
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import com.quaderix.plugshare.mobile.framework.util.di.mobileUtilFrameworkModule
import com.quaderix.plugshare.ui.leaderboards.LeaderboardActivity
import com.quaderix.plugshare.ui.leaderboards.LeaderboardHeroesTabClicked
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The leaderboards of the filter's country load from the server into three tabs, ranked;
 * choosing a tab reports its analytics event through Monitoring to the providers; loaded again on
 * return, the tabs show the new boards.
 */
@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {

    private val tracked = mutableListOf<MonitoringEvent>()

    @Before
    fun setUp() {
        CommunityApp.start()
        loadKoinModules(listOf(mobileUtilFrameworkModule, module {
            // As MobileDataModule binds it.
            single<MobileMapFilterPreferencesImpl> { MobileMapFilterPreferencesImpl(get(), get(), get()) } bind MobileMapFilterPreferences::class
        }))
        Monitoring.initialize(ProviderBackedMonitoringImpl(object : MonitoringProvider() {
            override fun track(event: MonitoringEvent) { tracked += event }
        }))
    }

    @After
    fun tearDown() {
        Monitoring.initialize(DefaultMonitoringImpl())
        stopKoin()
    }

    @Test
    fun threeRankedBoardsAndATabChoiceIsTracked() {
        val activity = Robolectric.buildActivity(LeaderboardActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        assertTrue(CommunityApp.awaitUntil { pager.adapter != null })
        assertEquals(3, pager.adapter!!.count)

        val explorers = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<ListFragment>().first()
        val list = explorers.requireView().findViewById<ListView>(android.R.id.list)
        // Row 0 is the header with the board's description.
        val entries = (1 until list.adapter.count).map { list.adapter.getItem(it) as LeaderboardEntry }
        assertTrue(entries.isNotEmpty())
        assertEquals(entries.sortedByDescending { it.total }, entries)

        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(tracked.any { it is LeaderboardHeroesTabClicked })
    }

    @Test
    fun boardsLoadedAgainOnReturnShowTheNewFilterCountry() {
        val controller = Robolectric.buildActivity(LeaderboardActivity::class.java).setup()
        val explorerRows = {
            val explorers = controller.get().supportFragmentManager.fragments.single().childFragmentManager.fragments
                .filterIsInstance<ListFragment>().first()
            explorers.view?.findViewById<ListView>(android.R.id.list)?.adapter?.count
        }
        assertTrue(CommunityApp.awaitUntil { (explorerRows() ?: 0) > 1 })

        // The map filters set to a country without stations while the board is in the background.
        controller.pause().stop()
        GlobalContext.get().get<MobileMapFilterPreferences>().edit { it.setCountryCode("FR") }
        controller.start().resume()
        // Only the header row is left.
        assertTrue(CommunityApp.awaitUntil { explorerRows() == 1 })
    }
}
