package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.brarator.adprovider.AdProvider
import com.google.firebase.FirebaseApp
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.core.data.di.coreDataModule
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProviderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.quaderix.plugshare.mobile.framework.ui.R as UiR

/**
 * The trip list's top banner asks the app's AdProvider for an ad of its network and unit,
 * starts it on show() and slides in only once an ad has loaded; here the ads stand-in is set to answer
 * "no fill".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertisementBannerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startKoinForBanner() {
        // As the application does at its start; the remote config the banner reads needs it.
        FirebaseApp.initializeApp(app)
        startKoin {
            androidContext(app)
            modules(coreDataModule, module {
                single<RemoteConfigProvider> { RemoteConfigProviderImpl(get()) }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun inflateTripListBanner(): TopAdvertisementBanner {
        val context = ContextThemeWrapper(app, UiR.style.Theme_PlugShare)
        return LayoutInflater.from(context).inflate(R.layout.view_trip_list_ad_banner, null) as TopAdvertisementBanner
    }

    @Test
    fun showRequestsTheAdAndStaysHiddenWithoutFill() {
        com.google.android.gms.ads.admanager.AdManagerAdView.noFill = true
        val banner = inflateTripListBanner()
        banner.adProvider = AdProvider.getInstance(app, false)
        val failures = mutableListOf<String?>()
        banner.setOnAdLoadFailedListener(object : AdvertisementBanner.OnAdLoadFailedListener {
            override fun onAdLoadFailed(errorMessage: String?) {
                failures += errorMessage
            }
        })

        banner.show()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(banner.isStarted)
        assertFalse(banner.isPaused)
        assertEquals(listOf<String?>("No fill."), failures)
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun closedBannerStaysPaused() {
        val banner = inflateTripListBanner()
        banner.adProvider = AdProvider.getInstance(app, false)
        banner.initAdView(com.brarator.adprovider.model.AdSize.BANNER)
        banner.startAds()
        var closed = 0
        banner.setCloseButtonOnClickListener { closed++ }

        banner.findViewById<View>(UiR.id.top_ad_close_button)!!.performClick()
        banner.resumeAds()

        assertEquals(1, closed)
        assertTrue(banner.isPaused)
    }
}
