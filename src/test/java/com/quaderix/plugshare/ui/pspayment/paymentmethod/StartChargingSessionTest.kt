package com.quaderix.plugshare.ui.pspayment.paymentmethod

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.R
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.data.source.PaymentSourceManager
import com.quaderix.plugshare.ui.pspayment.PayApp
import com.quaderix.plugshare.ui.pspayment.sessionstatus.PWPSSessionStatusActivity
import com.quaderix.plugshare.ui.pspayment.stationselection.StationSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Ada opens the stations of a location that takes payment in the app, picks an available
 * outlet, and the payment sheet starts a charging session with her saved card; the session's status
 * opens and the station selection closes.
 */
@RunWith(RobolectricTestRunner::class)
class StartChargingSessionTest {

    @Before
    fun setUp() = PayApp.start()

    @After
    fun tearDown() = PayApp.stop()

    @Test
    fun outletPickedThenSessionStartedWithTheSavedCard() {
        val manager = GlobalContext.get().get<PaymentSourceManager>()
        val controller = Robolectric.buildActivity(
            StationSelectionActivity::class.java,
            android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), StationSelectionActivity::class.java)
                .putExtra(StationSelectionActivity.KEY_LOCATION_ID, 1002)
                .putExtra(StationSelectionActivity.KEY_PLUGSCORE, 4.5)
        ).setup()
        val activity = controller.get()
        val stations = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { stations.adapter?.itemCount == 2 && stations.childCount > 0 })
        // Ferry A has an available outlet, so it comes before Ferry B, whose only outlet is in use.
        assertEquals("Ferry A", stations.getChildAt(0).findViewById<TextView>(R.id.station_name_textview).text.toString())
        val outlets = stations.getChildAt(0).findViewById<RecyclerView>(R.id.outlet_recyclerview)
        assertTrue(CommunityApp.awaitUntil { outlets.childCount == 2 })
        assertEquals(View.GONE, outlets.getChildAt(0).findViewById<View>(R.id.unavailable_textview).visibility)

        outlets.getChildAt(0).findViewById<View>(R.id.outlet_card).performClick()
        var sheet: PaymentBottomSheet? = null
        assertTrue(CommunityApp.awaitUntil {
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<PaymentBottomSheet>().firstOrNull()
            sheet?.view?.findViewById<TextView>(R.id.card_summary)?.text?.isNotEmpty() == true
        })
        val card = sheet!!.requireView().findViewById<TextView>(R.id.card_summary)
        // No card has been chosen on this device yet: the sheet offers to add one.
        assertEquals(activity.getString(R.string.add_card), card.text.toString())
        assertFalse(sheet!!.requireView().findViewById<View>(R.id.confirm_button).isEnabled)

        // The card row opens the payment methods, where Ada picks her saved card.
        sheet!!.requireView().findViewById<View>(R.id.payment_source_container).performClick()
        assertEquals(ManagePaymentMethodsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        manager.makePaymentSourceActive(1)
        controller.pause().resume()
        assertTrue(CommunityApp.awaitUntil { card.text.toString() == "VISA-4242" })

        sheet!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(CommunityApp.awaitUntil { activity.isFinishing })
        val status = shadowOf(activity).nextStartedActivity
        assertNotNull(status)
        assertEquals(PWPSSessionStatusActivity::class.java.name, status.component!!.className)
        val sessionId = status.getIntExtra("SESSION_ID", -1)
        assertEquals(sessionId, com.quaderix.plugshare.PSApplication.activeChargingSessionMonitor.monitoredSessionId)
    }
}
