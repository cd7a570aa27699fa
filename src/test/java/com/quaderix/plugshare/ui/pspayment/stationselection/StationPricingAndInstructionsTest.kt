package com.quaderix.plugshare.ui.pspayment.stationselection

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaderix.plugshare.R
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.model.pwps.JitMessage
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import com.quaderix.plugshare.ui.pspayment.PayApp
import com.quaderix.plugshare.ui.pspayment.stationselection.instruction.PreChargeInstructionDialogFragment
import com.quaderix.plugshare.ui.pspayment.stationselection.pricing.StationPricingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The steps before payment when starting a charging session: a station's prices from its outlets' payment data, and an outlet's
 * pre-charge instructions confirmed before the payment sheet opens.
 */
@RunWith(RobolectricTestRunner::class)
class StationPricingAndInstructionsTest {

    private lateinit var viewModel: StationSelectionViewModelImpl

    @Before
    fun setUp() {
        PayApp.start()
        val koin = GlobalContext.get()
        viewModel = StationSelectionViewModelImpl(PayApp.repository(), koin.get(), koin.get(), koin.get())
        viewModel.init(1002, 4.5, -1)
        viewModel.refreshJitStations()
        assertTrue(CommunityApp.awaitUntil { viewModel.viewState.value.mainState is MainState.Loaded })
    }

    @After
    fun tearDown() = PayApp.stop()

    @Test
    fun pricingShowsEachOutletsPrice() {
        val station = (viewModel.viewState.value.mainState as MainState.Loaded).stations.first()
        viewModel.onPriceClicked(station)
        val event = takeEvent<Event.ShowStationPricing>()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = StationPricingFragment().apply {
            arguments = androidx.core.os.bundleOf(
                StationPricingFragment.KEY_STATION_NAME to event.stationName,
                StationPricingFragment.KEY_JIT_OUTLETS to event.jitOutlets
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(CommunityApp.awaitUntil { activity.findViewById<LinearLayout>(R.id.plug_pricing_container).childCount == 2 })
        assertEquals("Ferry A", activity.findViewById<TextView>(R.id.station_name_textview).text.toString())
        val rows = activity.findViewById<LinearLayout>(R.id.plug_pricing_container)
        for (i in 0 until rows.childCount) {
            assertEquals("$0.48/kWh", rows.getChildAt(i).findViewById<TextView>(R.id.pricing_textview).text.toString())
            assertTrue(rows.getChildAt(i).findViewById<TextView>(R.id.plug_type_textview).text.isNotEmpty())
        }
    }

    @Test
    fun outletWithInstructionsShowsThemBeforeThePaymentSheet() {
        val outlet = (viewModel.viewState.value.mainState as MainState.Loaded).stations.first().outlets.first()
        val jitOutlet: JitOutlet = outlet.jitOutlet
        val instructions = JitMessage.CREATOR.createFromParcel(android.os.Parcel.obtain().apply {
            writeString("Plug in before you pay."); writeString("I plugged in"); setDataPosition(0)
        })
        jitOutlet.setMessages(hashMapOf("pre_charge_instructions" to instructions))

        viewModel.onOutletSelected(jitOutlet, outlet.stationId, outlet.networkName)
        val event = takeEvent<Event.ShowPreChargeInstructionsDialog>()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PreChargeInstructionDialogFragment.newInstance(event.jitOutlet, event.networkName)
        dialog.dismissListener = object : PreChargeInstructionDialogFragment.DismissListener {
            override fun onInstructionConfirmed(jitOutlet: JitOutlet, networkName: String) =
                viewModel.onPreChargeInstructionsConfirm(jitOutlet, networkName)
        }
        dialog.show(activity.supportFragmentManager, null)
        assertTrue(CommunityApp.awaitUntil { dialog.view?.findViewById<TextView>(R.id.instruction_textview)?.text?.isNotEmpty() == true })
        assertEquals("Plug in before you pay.", dialog.requireView().findViewById<TextView>(R.id.instruction_textview).text.toString())
        val next = dialog.requireView().findViewById<TextView>(R.id.next_button)
        assertEquals("I plugged in", next.text.toString())

        next.performClick()
        assertTrue(CommunityApp.awaitUntil { !dialog.isAdded })
        val sheet = takeEvent<Event.ShowPaymentSheet>()
        assertEquals(outlet.jitOutlet.id, sheet.jitOutlet.id)
        assertEquals(4.5, sheet.plugscore, 0.0)
    }

    private inline fun <reified E : Event> takeEvent(): E {
        var found: E? = null
        viewModel.viewState.value.events.handle { if (it is E) found = it }
        assertNotNull(found)
        return found!!
    }
}
