package com.quaderix.plugshare.mobile.feature.userregistration

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.mobile.feature.userregistration.deviceauth.DeviceAuthLogInActivity
import com.quaderix.plugshare.mobile.feature.userregistration.forgotpassword.ForgotPasswordActivity
import com.quaderix.plugshare.ui.loginsignup.resetpassword.ResetPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.quaderix.plugshare.core.app.R as CoreR

/**
 * The account on the app's own graph (PSApplication, TestPSApplication here): a forgotten password
 * reset through the mailed link, a sign-up in San Francisco stored with the US,
 * the system account removed in Settings signs the app out, a mistyped pairing code is
 * refused with the app's message.
 */
@RunWith(RobolectricTestRunner::class)
class AccountAppTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val controller get() = GlobalContext.get().get<CognitoUserController>()

    @After
    fun signOut() {
        if (controller.isSignedIn) CommunityApp.signOut()
    }

    @Test
    fun resetLinkSetsANewPasswordAndSignsIn() {
        val email = "bernd@example.com"
        // A new password, then the seed's back (other tests of the run sign in with it).
        for (password in listOf("Laden2026", "Laden2024")) {
            val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
            forgot.findViewById<TextInputLayout>(R.id.email).editText!!.setText(email)
            forgot.findViewById<View>(R.id.submit_button).performClick()
            assertTrue(CommunityApp.awaitUntil { CommunityApp.server.sentLink(email, "reset_password") != null })

            val link = Intent(Intent.ACTION_VIEW, Uri.parse(CommunityApp.server.sentLink(email, "reset_password")))
            assertEquals(ResetPasswordActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
            assertEquals(email, reset.findViewById<EditText>(R.id.email_text_field).text.toString())
            reset.findViewById<EditText>(R.id.password_text_field).setText(password)
            reset.findViewById<View>(R.id.submit_button).performClick()

            assertTrue(CommunityApp.awaitUntil { controller.user?.email == email })
            CommunityApp.signOut()
        }
    }

    @Test
    fun signUpInSanFranciscoStoresTheUS() {
        val activity = Robolectric.buildActivity(SignInSignUpActivity::class.java, SignInSignUpActivity.newIntent(app)).setup().get()
        activity.findViewById<View>(R.id.email_sign_up).performClick()
        assertTrue(CommunityApp.awaitUntil { activity.findViewById<View>(R.id.sign_up_button) != null })
        fun type(id: Int, text: String) = activity.findViewById<TextInputLayout>(id).editText!!.setText(text)
        type(R.id.display_name, "Dana")
        type(R.id.email, "dana@example.com")
        type(R.id.password, "Plug2025sf")
        type(R.id.zip_code, "94103")
        // The picker is left as it opens: the country detected on the device.
        activity.findViewById<View>(R.id.sign_up_button).performClick()

        assertTrue(CommunityApp.awaitUntil {
            CommunityApp.server.rows("users").any { it["email"]?.asString == "dana@example.com" && it["country_code"]?.asString == "US" }
        })
    }

    @Test
    fun removingTheSystemAccountSignsOut() {
        CommunityApp.signInWithPassword("ada@example.com", "Charge2024")
        CommunityApp.awaitUserLoads()
        val accounts = AccountManager.get(app)
        // Settings › Accounts › Remove: the account goes, and the system tells the apps.
        accounts.removeAccountExplicitly(Account("ada@example.com", "plugshare.com"))
        app.sendBroadcast(Intent(AccountManager.ACTION_ACCOUNT_REMOVED))

        assertTrue(CommunityApp.awaitUntil { !controller.isSignedIn })
    }

    @Test
    fun wrongPairingCodeShowsTheAppsMessage() {
        CommunityApp.signInWithPassword("ada@example.com", "Charge2024")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.stationfinder.example/pair?code=WRONG123"))
        val phone = Robolectric.buildActivity(DeviceAuthLogInActivity::class.java, link).setup().get()
        phone.binding.submitButton.performClick()

        assertTrue(CommunityApp.awaitUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(app.getString(CoreR.string.general_error_network_request), ShadowToast.getTextOfLatestToast())
        // Refused, the screen stays open for the code to be typed again.
        assertFalse(phone.isFinishing)
    }
}
