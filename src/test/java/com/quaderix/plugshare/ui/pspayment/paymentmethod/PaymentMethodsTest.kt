package com.quaderix.plugshare.ui.pspayment.paymentmethod

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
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
import com.google.android.material.navigation.NavigationBarView
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.ui.main.MainActivity
import com.quaderix.plugshare.ui.pspayment.PayApp
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import com.quaderix.plugshare.mobile.feature.profile.R as ProfileR

/**
 * On the app's own graph, signed in as Ada: Me › Payment method › Add card, a typed test card is confirmed
 * with Stripe (its stand-in) on a setup intent of the app's server and saved there; on the payment methods screen
 * a card is chosen for paying (its row shows the default mark) and a removed card is gone. A setup result of another intent or a failed one adds no
 * card, and an incomplete card is refused before any request.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {

    private val manager: PaymentSourceManager get() = GlobalContext.get().get()

    @Before
    fun signIn() = CommunityApp.signInWithPassword("ada@example.com", "Charge2024")

    @After
    fun signOut() = CommunityApp.signOut()

    @Test
    fun cardAddedThroughStripeThenChosenAndTheOtherRemovedOnThePaymentMethodsScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(CommunityApp.awaitUntil { main.supportFragmentManager.findFragmentById(R.id.content) != null })
        main.findViewById<NavigationBarView>(R.id.navigation_bar_view).findViewById<View>(R.id.user_profile).performClick()
        val title = main.getString(ProfileR.string.profile__me_title_payment_method)
        var row: View? = null
        assertTrue(CommunityApp.awaitUntil {
            val me = main.findViewById<RecyclerView>(ProfileR.id.recycler_view)
            row = me?.let { (0 until it.childCount).map(it::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView>(ProfileR.id.destination_title)?.text == title }
            row != null
        })
        row!!.performClick()
        val manageScreen = Robolectric.buildActivity(ManagePaymentMethodsActivity::class.java, started(main, ManagePaymentMethodsActivity::class.java.name)).setup()
        val activity = manageScreen.get()
        assertEquals(activity.getString(R.string.payment_methods), activity.supportActionBar!!.title)
        activity.findViewById<View>(R.id.add_card_button).performClick()
        val add = Robolectric.buildActivity(AddCardActivity::class.java, started(activity, AddCardActivity::class.java.name)).setup().get()
        assertEquals(add.getString(R.string.add_card), add.supportActionBar!!.title)
        manageScreen.pause().stop()

        val card = add.findViewById<CardMultilineWidget>(R.id.card_multiline_widget)
        card.cardNumberEditText.setText("5555555555554444")
        card.expiryDateEditText.setText("12/34")
        card.cvcEditText.setText("123")
        add.findViewById<View>(R.id.add_payment_method_button).performClick()
        // Stripe's client confirms the setup intent, then hands its result back through its relay screen.
        val relayed = started(add, "com.stripe.android.view.PaymentRelayActivity")
        @Suppress("UNCHECKED_CAST")
        val relay = Robolectric.buildActivity(Class.forName(relayed.component!!.className) as Class<Activity>, relayed).setup().get()
        shadowOf(add).receiveResult(relayed, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
        assertTrue(CommunityApp.awaitUntil { add.isFinishing })
        val saved = CommunityApp.server.rows("payment_sources").single { it["user_id"].asInt == 1 && it["last_four"]?.asString == "4444" }
        assertTrue(saved["active"].asBoolean)
        assertEquals("MASTERCARD", saved["card_type"].asString)
        assertTrue(saved["payment_method_id"].asString.startsWith("pm_"))

        manageScreen.restart().resume()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { list.childCount == 2 })
        assertEquals(listOf("VISA-4242", "MASTERCARD-4444"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.card_summary).text.toString() })

        // Ada picks her Visa for paying.
        list.getChildAt(0).performClick()
        assertEquals(1, manager.activePaymentSource.id)
        assertTrue(CommunityApp.awaitUntil { list.getChildAt(0).findViewById<ImageView>(R.id.indicator_icon).run { visibility == View.VISIBLE && drawable != null } })

        // She swipes the new card away and confirms.
        CommunityApp.swipeAway(list, list.getChildAt(1))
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
    fun setupResultOfAnotherIntentLeavesTheAddButtonToTryAgain() {
        val intent = PayApp.await<PaymentSource> { PayApp.repository().createCardSetupIntent(it) }.getOrThrow()
        // The button is hidden while the card is being confirmed.
        val view = RecordingAddCard().apply { addButtonVisible = false }
        val presenter = newPresenter(view)
        presenter.loadState(Bundle().apply { putParcelable("PAYMENT_SOURCE", intent) })

        presenter.updateCardSetupIntent("seti_someone_else", "succeeded")
        assertEquals("Setup intent ids do not match", view.errors.single())
        assertTrue(view.addButtonVisible)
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

    /** The activity [activity] starts of the class named (the ones started before it are passed over). */
    private fun started(activity: Activity, className: String): Intent {
        var intent: Intent? = null
        assertTrue(CommunityApp.awaitUntil {
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == className }
            intent != null
        })
        return intent!!
    }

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
