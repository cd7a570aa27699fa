package com.quaderix.plugshare.ui.subscription

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationBarView
import com.quaderix.plugshare.R
import com.quaderix.plugshare.TestPSApplication
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.ui.main.MainActivity
import com.quaderix.plugshare.ui.splashscreen.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.quaderix.plugshare.mobile.feature.profile.R as ProfileR

/**
 * From the app's start: Me › Subscribe shows both ad-free plans with the Play Store's prices
 * (its billing service's stand-in, PlayStoreBillingService); Subscribe runs the billing flow, which the
 * user leaves unpaid, and Restore purchase finds nothing to restore.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPSApplication::class)
class SubscribeActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun plansShowTheirPricesAndNothingIsPaidOrRestored() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("has locale wizard been shown", true).commit()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        var next: Intent? = null
        assertTrue(CommunityApp.awaitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        CommunityApp.awaitUntil { main.supportFragmentManager.findFragmentById(R.id.content) != null }
        main.findViewById<NavigationBarView>(R.id.navigation_bar_view).findViewById<View>(R.id.user_profile).performClick()
        var subscribe: View? = null
        assertTrue(CommunityApp.awaitUntil {
            subscribe = main.findViewById<RecyclerView>(ProfileR.id.recycler_view)?.findViewById(ProfileR.id.subscribe_button)
            subscribe != null
        })
        subscribe!!.performClick()
        val screen = Robolectric.buildActivity(SubscribeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val annual = screen.findViewById<TextView>(R.id.subscription_annual_price_textview)
        val monthly = screen.findViewById<TextView>(R.id.subscription_monthly_price_textview)
        assertTrue(CommunityApp.awaitUntil { annual.isShown && monthly.isShown })
        assertEquals("$19.99", annual.text.toString())
        assertEquals("$1.99", monthly.text.toString())
        assertTrue(screen.findViewById<View>(R.id.monthly_subscribe_button).isShown)

        screen.findViewById<View>(R.id.annual_subscribe_button).performClick()
        // The Play Store's answer (the user cancelled) reaches the app's listener.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
        assertTrue(screen.findViewById<View>(R.id.annual_subscribe_button).isShown)
        assertNull(BillingPreferences.getInstance(app).getAdFreeSubscriptionPurchaseToken())

        screen.findViewById<View>(R.id.restore_purchase).performClick()
        assertTrue(CommunityApp.awaitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.empty_purchases_message) })
    }
}
