package com.quaderix.plugshare.ui.pspayment

import androidx.fragment.app.FragmentActivity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import com.quaderix.plugshare.PSApplication
import com.quaderix.plugshare.R
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.ui.pspayment.sessionhistory.SessionHistoryActivity
import com.quaderix.plugshare.ui.pspayment.sessionstatus.PWPSSessionStatusActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession
import com.quaderix.plugshare.core.data.model.pwps.JitStation
import com.quaderix.plugshare.stubs.server.PwpsHandlers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The status screen of the monitored session shows it charging, then complete once the
 * driver unplugs, and monitoring ends; the ended session heads the charging history.
 */
@RunWith(RobolectricTestRunner::class)
class ChargingSessionLifecycleTest {

    @Before
    fun setUp() = PayApp.start()

    @After
    fun tearDown() = PayApp.stop()

    @Test
    fun statusScreenFollowsTheMonitoredSessionUntilUnplugged() {
        val session = startSession()
        // As the payment sheet does once the session is activated.
        val monitor = PSApplication.activeChargingSessionMonitor
        monitor.monitorChargingSession(session.id)
        assertTrue(monitor.hasActiveSession())
        val sheetHost = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        monitor.startActiveSessionStatusView(sheetHost)
        val started = shadowOf(sheetHost).nextStartedActivity
        assertEquals(PWPSSessionStatusActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(PWPSSessionStatusActivity::class.java, started).setup().get()
        val status = activity.findViewById<TextView>(R.id.status)
        val charging = activity.getString(R.string.charging_in_progress)
        // The screen polls every two seconds while the session authorizes.
        assertTrue(pollUntil { status.text.toString() == charging })
        assertEquals("Embarcadero Fast Charge", activity.findViewById<TextView>(R.id.location_name).text.toString())
        assertEquals("Ferry A", activity.findViewById<TextView>(R.id.station_name_details).text.toString())
        assertEquals("VISA-4242", activity.findViewById<TextView>(R.id.card_summary).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.estimated_cost_disclaimer_textview).visibility)

        // Polls sent while it authorized may still be on their way: they land first (the clock stays
        // still), or one answered before the unplug could show charging again after the end.
        CommunityApp.awaitUntil(Duration.ZERO) { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } }
        // The driver unplugs; the next poll (a minute on while charging) shows the completed
        // session and monitoring ends.
        assertTrue(PwpsHandlers.unplug(PayApp.server, session.id))
        val complete = activity.getString(R.string.session_complete)
        assertTrue(CommunityApp.awaitUntil(Duration.ofSeconds(61)) { status.text.toString() == complete })
        assertFalse(monitor.hasActiveSession())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.estimated_cost_disclaimer_textview).visibility)
    }

    @Test
    fun historyListsTheEndedSessionFirst() {
        val session = startSession()
        assertTrue(CommunityApp.awaitUntil { fetch(session.id).status == ChargingSession.STATUS_CHARGING })
        assertTrue(PwpsHandlers.unplug(PayApp.server, session.id))

        val activity = Robolectric.buildActivity(SessionHistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 })
        val first = list.getChildAt(0)
        assertEquals("Embarcadero Fast Charge", first.findViewById<TextView>(R.id.location_name).text.toString())

        // A row opens that session's status.
        first.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PWPSSessionStatusActivity::class.java.name, opened.component!!.className)
        assertEquals(session.id, opened.getIntExtra("SESSION_ID", -1))
    }

    @Test
    fun sessionIsRefusedWithoutASetUpCardAndActivatedOnce() {
        val outlet = outletAt1002()
        outlet.activationData.setSourceId(999_999)
        val refused = PayApp.await<ChargingSession> { PayApp.repository().prepareChargingSession(outlet.activationData, it) }
        assertEquals("Add a payment method to charge with the app", refused.exceptionOrNull()!!.message)

        val session = startSession()
        val again = PayApp.await<ChargingSession> { PayApp.repository().activateChargingSession(session.id, it) }
        assertEquals("This session was already activated", again.exceptionOrNull()!!.message)
        assertTrue(PwpsHandlers.unplug(PayApp.server, session.id))
        assertFalse(PwpsHandlers.unplug(PayApp.server, session.id))
    }

    private fun outletAt1002() =
        PayApp.await<List<JitStation>> { PayApp.repository().getLocationJitStatus(1002, it) }.getOrThrow()
            .first { it.name == "Ferry A" }.outlets.first { it.status == "AVAILABLE" }

    /** Prepared against Ada's saved card and activated, as the payment sheet does. */
    private fun startSession(): ChargingSession {
        val outlet = outletAt1002()
        outlet.activationData.setSourceId(1)
        val prepared = PayApp.await<ChargingSession> { PayApp.repository().prepareChargingSession(outlet.activationData, it) }.getOrThrow()
        assertFalse(prepared.shouldConfirmPaymentIntent())
        return PayApp.await<ChargingSession> { PayApp.repository().activateChargingSession(prepared.id, it) }.getOrThrow()
    }

    /** Lets the status screen's polling clock run, two seconds at a time, until the condition holds. */
    private fun pollUntil(condition: () -> Boolean) = CommunityApp.awaitUntil(Duration.ofSeconds(2), 15, condition)

    private fun fetch(id: Int) = PayApp.await<ChargingSession> { PayApp.repository().getChargingSession(id, it) }.getOrThrow()
}
