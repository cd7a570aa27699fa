package com.quaderix.plugshare.mobile.feature.userregistration

import android.app.Application
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.mobile.feature.userregistration.forgotpassword.ForgotPasswordViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Against the account service stand-in: log in with email and password (a wrong one
 * refused); sign up, confirm the email with the mailed code, sign out, reset the forgotten password
 * and log in with the new one.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: CognitoUserController

    @Before
    fun start() {
        CommunityApp.start()
        controller = GlobalContext.get().get()
        check(CommunityApp.awaitUntil { controller.jwt != null || readInitialized() })
    }

    @After
    fun signOut() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun signUpConfirmEmailThenResetForgottenPassword() {
        val email = "cleo@example.com"
        val signUp = viewModel()
        signUp.createEmailAuthUser(app, "Cleo", email, "Volt2025go", "US", null, false)
        assertTrue(CommunityApp.awaitUntil { signUp.state.value is SignInSignUpViewModel.NewEmailUserSignedUpState })
        assertEquals(email, controller.user!!.email)
        assertFalse(controller.isUserEmailVerified)

        // The code of the latest mail: once signed in, the app asks for another code, which may arrive
        // after the first was read; a refused code is tried again with the newer one, as a user would.
        fun confirm(): Boolean {
            var confirmed: Boolean? = null
            controller.verifyConfirmationCode(app, email, "Volt2025go", CommunityApp.server.sentCode(email, "verify_email"),
                object : CognitoUserController.ConfirmCodeCallback {
                    override fun onSuccess() { confirmed = true }
                    override fun onFailure(e: Exception?) { confirmed = false }
                })
            assertTrue(CommunityApp.awaitUntil { confirmed != null })
            return confirmed!!
        }
        assertTrue(confirm() || confirm())
        assertTrue(controller.isUserEmailVerified)
        CommunityApp.signOut()

        val forgot = ForgotPasswordViewModel(controller)
        forgot.resetPassword(email)
        assertTrue(CommunityApp.awaitUntil { forgot.resetPasswordRequestSuccess.value == true })
        var reset = false
        // As ResetPasswordPresenter calls it: the new password, then the mailed code.
        controller.completeForgotPassword("Amp2026now", CommunityApp.server.sentCode(email, "reset_password"),
            object : CognitoUserController.ForgotPasswordCallback {
                override fun onSuccess() { reset = true }
                override fun onFailure(e: Exception?) = throw AssertionError("reset refused", e)
            })
        assertTrue(CommunityApp.awaitUntil { reset })
        val logIn = viewModel()
        logIn.signInEmailAuthUser(app, email, "Amp2026now")
        assertTrue(CommunityApp.awaitUntil { logIn.state.value is SignInSignUpViewModel.SignedInState })
    }

    private fun readInitialized() = CognitoUserController::class.java.getDeclaredField("isAwsMobileClientInitialized")
        .apply { isAccessible = true }.getBoolean(controller)

    private fun viewModel() = GlobalContext.get().let {
        SignInSignUpViewModel(controller, it.get(), it.get<SharedPreferences>(), it.get(), it.get())
    }

    @Test
    fun logInWithEmailAndPassword() {
        val wrong = viewModel()
        wrong.signInEmailAuthUser(app, "ada@example.com", "not-her-password")
        assertTrue(CommunityApp.awaitUntil { wrong.errorMessageString.value != null })
        assertFalse(controller.isSignedIn)

        val model = viewModel()
        model.signInEmailAuthUser(app, "ada@example.com", "Charge2024")
        assertTrue(CommunityApp.awaitUntil { model.state.value is SignInSignUpViewModel.SignedInState })
        assertTrue(controller.isSignedIn)
        assertTrue(CommunityApp.awaitUntil { controller.user != null })
        assertEquals("ada@example.com", controller.user!!.email)
        assertNotNull(model.accountAuthenticatorBundle)
    }
}
