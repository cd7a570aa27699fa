package com.quaderix.plugshare.ui.pspayment.paymentmethod

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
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
 * Job 63: a card is added through a setup intent of the app's server; on the payment methods screen
 * a card is chosen for paying and a removed card is gone. Stripe's confirmation of the setup intent happens on Stripe's servers, which no test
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
    fun cardAddedThenChosenAndTheOtherRemovedOnThePaymentMethodsScreen() {
        // The add-card screen's first step: a setup intent on the app's server.
        val intent = PayApp.await<PaymentSource> { PayApp.repository().createCardSetupIntent(it) }.getOrThrow()
        // Stripe's confirmation brings the screen back, recreated with the presenter's saved state.
        val view = RecordingAddCard()
        val presenter = newPresenter(view)
        presenter.loadState(Bundle().apply { putParcelable("PAYMENT_SOURCE", intent) })
        presenter.updateCardSetupIntent(intent.setupIntentId, "succeeded")
        assertTrue(CommunityApp.awaitUntil { view.added })
        // As PSApplication does once the user is signed in.
        refresh()
        assertEquals(listOf(1, intent.id), manager.paymentSources.map { it.id })

        val activity = Robolectric.buildActivity(ManagePaymentMethodsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { list.childCount == 2 })
        assertEquals("VISA-4242", list.getChildAt(0).findViewById<TextView>(R.id.card_summary).text.toString())

        // Ada picks her Visa for paying.
        list.getChildAt(0).performClick()
        assertEquals(1, manager.activePaymentSource.id)
        assertTrue(CommunityApp.awaitUntil { list.getChildAt(0).findViewById<View>(R.id.indicator_icon).visibility == View.VISIBLE })

        // She swipes the new card away and confirms.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        (swipe.get(helper) as ItemTouchHelper.Callback).onSwiped(list.getChildViewHolder(list.getChildAt(1)), ItemTouchHelper.LEFT)
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(CommunityApp.awaitUntil { manager.paymentSources.size == 1 && list.adapter!!.itemCount == 1 })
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
        assertFalse(manager.paymentSources.any { it.id == intent.id })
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
