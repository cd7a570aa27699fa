package com.quaderix.plugshare.ui.subscription

import android.app.Application
import com.quaderix.plugshare.community.CommunityApp
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Job 65: the subscription screen opens its Play Billing connection and asks for the two ad-free
 * plans. The Play Store is not on this host, so the library answers that billing is unavailable:
 * no plan can be bought, an error is shown and no purchase is recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscribeActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun withoutTheStoreNoPlanIsOfferedAndNothingIsPurchased() {
        val controller = Robolectric.buildActivity(SubscribeActivity::class.java).setup()
        // The billing library answers from its own thread.
        CommunityApp.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        val activity = controller.get()

        // No offer came back, so no plan has a price.
        val annualPrice = activity.findViewById<TextView>(com.quaderix.plugshare.R.id.subscription_annual_price_textview)!!
        val monthlyPrice = activity.findViewById<TextView>(com.quaderix.plugshare.R.id.subscription_monthly_price_textview)!!
        assertEquals("", annualPrice.text.toString())
        assertEquals("", monthlyPrice.text.toString())
        assertEquals(
            app.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request),
            ShadowToast.getTextOfLatestToast()
        )
        assertNull(BillingPreferences.getInstance(app).getAdFreeSubscriptionPurchaseToken())
        controller.pause().stop().destroy()
    }
}
