package com.quaderix.plugshare.mobile.feature.map.filters

import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import com.quaderix.plugshare.mobile.feature.map.MapApp
import com.quaderix.plugshare.mobile.feature.map.filters.util.filtersAreDefault
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Rules the map filters rest on: private homes are offered to signed-in users only, and Reset puts
 * every filter back to its default (the map then no longer marks its search as filtered).
 */
@RunWith(RobolectricTestRunner::class)
class MapFiltersRulesTest {

    private lateinit var viewModel: MapFiltersViewModelImpl
    private lateinit var preferences: MobileMapFilterPreferences

    @Before
    fun start() {
        MapApp.start()
        viewModel = GlobalContext.get().get()
        preferences = GlobalContext.get().get()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun privateHomesNeedASignedInUser() {
        assertFalse(viewModel.onToggleableFilterChanged(AdditionalFilter.PrivateHomes, true))

        assertEquals(MapFiltersNavigation.ToGatedSignInSignUp, viewModel.navigation.value)
        assertFalse(preferences.getBoolean(AdditionalFilter.PrivateHomes.preferenceKey, false))
    }

    @Test
    fun resetPutsEveryFilterBackToItsDefault() {
        val appConfig = GlobalContext.get().get<AppConfig>()
        viewModel.onToggleableFilterChanged(AmenityFilter.Valet, true)
        viewModel.onMinStationCountChanged(4)
        viewModel.onKilowattRangeChanged(50f, 150f)
        assertFalse(appConfig.filtersAreDefault(preferences))

        viewModel.onResetFiltersClicked()

        assertTrue(appConfig.filtersAreDefault(preferences))
        assertEquals(DefaultMapFiltersState(GlobalContext.get().get()).minStationCount, viewModel.resetStateLiveData.value!!.minStationCount)
        assertFalse(viewModel.amenityFiltersState.valet)
    }
}
