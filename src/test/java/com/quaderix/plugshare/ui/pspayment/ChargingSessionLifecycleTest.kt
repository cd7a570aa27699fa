package com.quaderix.plugshare.ui.pspayment

import com.quaderix.plugshare.community.CommunityApp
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
 * Jobs 61 and 62 through the app's data source, as the session monitor and the history screen
 * call it (their screens wait for PSApplication): a started session authorizes, charges, ends when
 * the driver unplugs, and heads the charging history.
 */
@RunWith(RobolectricTestRunner::class)
class ChargingSessionLifecycleTest {

    @Before
    fun setUp() = PayApp.start()

    @After
    fun tearDown() = PayApp.stop()

    @Test
    fun sessionChargesUntilUnpluggedThenHeadsTheHistory() {
        val session = startSession()
        assertEquals(ChargingSession.STATUS_AUTHORIZING, session.status)
        assertTrue(session.isShouldPoll)

        // What the monitor's refresh fetches while the status screen polls.
        var charging: ChargingSession? = null
        assertTrue(CommunityApp.awaitUntil {
            charging = fetch(session.id)
            charging!!.status == ChargingSession.STATUS_CHARGING && charging!!.wattHours > 0
        })
        assertFalse(charging!!.hasEnded())
        assertNotNull(charging!!.startedAt)
        assertEquals("VISA", charging!!.source.cardType)
        assertEquals("Ferry A", charging!!.location!!.stations[0].name)

        assertTrue(PwpsHandlers.unplug(PayApp.server, session.id))
        val ended = fetch(session.id)
        assertEquals(ChargingSession.STATUS_SESSION_COMPLETE, ended.status)
        assertTrue(ended.hasEnded())
        // The monitor stops monitoring an ended session the server no longer asks to poll.
        assertFalse(ended.isShouldPoll)
        assertNotNull(ended.endedAt)

        val history = PayApp.await<List<ChargingSession>> { PayApp.repository().getChargingSessionHistory(0, 20, it) }.getOrThrow()
        assertEquals(session.id, history.first().id)
        assertEquals("Embarcadero Fast Charge", history.first().location!!.name)
        assertEquals(ChargingSession.STATUS_SESSION_COMPLETE, history.first().status)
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

    private fun fetch(id: Int) = PayApp.await<ChargingSession> { PayApp.repository().getChargingSession(id, it) }.getOrThrow()
}
