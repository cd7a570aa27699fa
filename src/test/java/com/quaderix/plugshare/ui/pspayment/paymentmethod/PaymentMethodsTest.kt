package com.quaderix.plugshare.ui.pspayment.paymentmethod

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.R
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource
import com.quaderix.plugshare.data.source.PaymentSourceManager
import com.quaderix.plugshare.ui.pspayment.PayApp
import com.stripe.android.Stripe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Job 63: a card is added through a setup intent of the app's server and is listed; a removed card
 * is gone. Stripe's confirmation of the setup intent happens on Stripe's servers, which no test
 * reaches: the tests start from the result the add-card screen receives from it.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {

    private lateinit var manager: PaymentSourceManager

    @Before
    fun setUp() {
        PayApp.start()
        manager = GlobalContext.get().get()
    }

    @After
    fun tearDown() = PayApp.stop()

    @Test
    fun cardAddedAfterItsSetupIntentSucceededThenRemoved() {
        // The add-card screen's first step: a setup intent on the app's server.
        val intent = PayApp.await<PaymentSource> { PayApp.repository().createCardSetupIntent(it) }.getOrThrow()
        // Stripe's confirmation brings the screen back, recreated with the presenter's saved state.
        val view = RecordingAddCard()
        val presenter = newPresenter(view)
        presenter.loadState(Bundle().apply { putParcelable("PAYMENT_SOURCE", intent) })
        presenter.updateCardSetupIntent(intent.setupIntentId, "succeeded")
        assertTrue(CommunityApp.awaitUntil { view.added })
        assertTrue(manager.paymentSources.any { it.id == intent.id })

        refresh()
        assertEquals(listOf(1, intent.id), manager.paymentSources.map { it.id })

        assertTrue(PayApp.await<Void> { manager.removePaymentSource(intent.id, it) }.isSuccess)
        refresh()
        assertEquals(listOf(1), manager.paymentSources.map { it.id })
    }

    @Test
    fun setupResultOfAnotherIntentOrAFailedOneAddsNoCard() {
        val intent = PayApp.await<PaymentSource> { PayApp.repository().createCardSetupIntent(it) }.getOrThrow()
        val view = RecordingAddCard()
        val presenter = newPresenter(view)
        presenter.loadState(Bundle().apply { putParcelable("PAYMENT_SOURCE", intent) })

        presenter.updateCardSetupIntent("seti_someone_else", "succeeded")
        assertEquals("Setup intent ids do not match", view.errors.single())

        presenter.updateCardSetupIntent(intent.setupIntentId, "requires_payment_method")
        assertTrue(CommunityApp.awaitUntil { view.errors.size == 2 })
        assertEquals("The card could not be set up", view.errors[1])
        assertTrue(view.addButtonVisible)
        assertFalse(view.added)
        refresh()
        assertEquals(listOf(1), manager.paymentSources.map { it.id })
    }

    @Test
    fun incompleteCardIsRefusedBeforeAnyRequest() {
        val view = RecordingAddCard()
        newPresenter(view).onAddPaymentMethod(null)
        assertEquals(R.string.error_credit_card, view.errorIds.single())
    }

    private fun newPresenter(view: RecordingAddCard) = AddCardPresenter(
        view, PayApp.repository(), Stripe(ApplicationProvider.getApplicationContext(), "YOUR_STRIPE_PUBLISHABLE_KEY"), manager
    )

    private fun refresh() {
        var loaded = false
        manager.refreshPaymentSources { loaded = true }
        assertTrue(CommunityApp.awaitUntil { loaded })
    }

    private class RecordingAddCard : AddCardContract.View {
        var added = false
        var addButtonVisible = true
        val errors = mutableListOf<String?>()
        val errorIds = mutableListOf<Int>()

        override fun showLoadingProgressSpinner(visibility: Boolean) = Unit
        override fun setAddCardButtonVisibility(visibility: Boolean) { addButtonVisible = visibility }
        override fun displayAddCardSuccess() { added = true }
        override fun getStripeCallbackActivity(): AppCompatActivity = throw AssertionError("Stripe is not reached")
        override fun displayError(errorMessage: String?) { errors.add(errorMessage) }
        override fun displayError(errorId: Int) { errorIds.add(errorId) }
        override fun hideError() = Unit
    }
}
