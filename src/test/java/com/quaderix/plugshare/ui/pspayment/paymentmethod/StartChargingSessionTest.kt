package com.quaderix.plugshare.ui.pspayment.paymentmethod

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession
import com.quaderix.plugshare.data.source.PaymentSourceManager
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.ui.pspayment.PayApp
import com.quaderix.plugshare.ui.pspayment.stationselection.Event
import com.quaderix.plugshare.ui.pspayment.stationselection.MainState
import com.quaderix.plugshare.ui.pspayment.stationselection.StationSelectionViewModelImpl
import com.stripe.android.Stripe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Job 60: Ada picks an outlet at a station that takes payment in the app, and the payment sheet
 * starts a charging session with her saved card (prepared, then activated, on the server).
 */
@RunWith(RobolectricTestRunner::class)
class StartChargingSessionTest {

    @Before
    fun setUp() = PayApp.start()

    @After
    fun tearDown() = PayApp.stop()

    @Test
    fun outletPickedThenSessionStartedWithTheSavedCard() {
        val koin = GlobalContext.get()
        // As AppModule's pwpsModule builds it.
        val viewModel = StationSelectionViewModelImpl(PayApp.repository(), koin.get<StringProvider>(), koin.get<AppConfig>(), koin.get<OutletsHelper>())
        viewModel.init(1002, 4.5, -1)
        viewModel.refreshJitStations()
        assertTrue(CommunityApp.awaitUntil { viewModel.viewState.value.mainState is MainState.Loaded })
        val stations = (viewModel.viewState.value.mainState as MainState.Loaded).stations
        // Ferry A has an available outlet, so it sorts before Ferry B, whose only outlet is in use.
        assertEquals(listOf("Ferry A", "Ferry B"), stations.map { it.name })
        val outlet = stations.first().outlets.first()
        assertEquals("AVAILABLE", outlet.status)

        viewModel.onOutletSelected(outlet.jitOutlet, outlet.stationId, outlet.networkName)
        var sheet: Event.ShowPaymentSheet? = null
        viewModel.viewState.value.events.handle { if (it is Event.ShowPaymentSheet) sheet = it }
        assertNotNull(sheet)
        assertEquals(1002, sheet!!.jitOutlet.activationData.locationId)

        val view = RecordingSheet()
        val presenter = PaymentBottomSheetPresenter(
            view, PayApp.repository(), Stripe(ApplicationProvider.getApplicationContext(), "YOUR_STRIPE_PUBLISHABLE_KEY"),
            koin.get<PaymentSourceManager>(), sheet!!.jitOutlet
        )
        presenter.start()
        // No card has been chosen on this device yet: the sheet offers to add one.
        assertTrue(CommunityApp.awaitUntil { view.cardSummary != null })
        assertEquals("", view.cardSummary)
        assertFalse(view.activateEnabled)
        // The card row opens the payment methods, where Ada picks her saved card; the sheet
        // starts again when she comes back.
        koin.get<PaymentSourceManager>().makePaymentSourceActive(1)
        presenter.start()
        assertEquals("VISA-4242", view.cardSummary)
        assertTrue(view.activateEnabled)

        presenter.activate()
        assertTrue(CommunityApp.awaitUntil { view.started != null })
        assertEquals(ChargingSession.STATUS_AUTHORIZING, view.started!!.status)
        assertEquals("Embarcadero Fast Charge", view.started!!.location!!.name)
    }

    /** The payment sheet's view, as far as the presenter drives it. */
    private class RecordingSheet : PaymentBottomSheetContract.View {
        var cardSummary: String? = null
        var activateEnabled = false
        var started: ChargingSession? = null
        val errors = mutableListOf<Any>()

        override fun isActive() = true
        override fun getStripeCallbackFragment(): Fragment = throw AssertionError("no payment intent to confirm")
        override fun getStripeConnectInstance(accountId: String?): Stripe = throw AssertionError("no payment intent to confirm")
        override fun displayEmptyPaymentSourcesView() { cardSummary = "" }
        override fun startTermsAndConditions(termsConditionUrl: String?) = Unit
        override fun setActivateButtonEnabled(enabled: Boolean) { activateEnabled = enabled }
        override fun setCostDescription(costDescription: String?) = Unit
        override fun setCancelable(cancelable: Boolean) = Unit
        override fun setOutlet(outlet: Outlet?) = Unit
        override fun setPaymentSource(cardBrandResId: Int, last4: String?, expirationDate: String?, isValid: Boolean) { cardSummary = last4 }
        override fun setGooglePayAsSource() = Unit
        override fun displayGooglePaySheet(paymentDataRequestJson: JSONObject?) = Unit
        override fun showError(errorString: String?) { errors.add(errorString.orEmpty()) }
        override fun showError(errorStringResId: Int) { errors.add(errorStringResId) }
        override fun showGooglePayError() { errors.add("google pay") }
        override fun showProgressSpinner(showSpinner: Boolean) = Unit
        override fun showServicesDescription(servicesDescription: String?) = Unit
        override fun startChargeSessionStatusView(chargingSession: ChargingSession) { started = chargingSession }
    }
}
