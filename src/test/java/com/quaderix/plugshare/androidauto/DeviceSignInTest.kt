package com.quaderix.plugshare.androidauto

import android.content.Intent
import android.net.Uri
import androidx.car.app.model.signin.QRCodeSignInMethod
import androidx.car.app.model.signin.SignInTemplate
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.feature.autoui.loginsignup.DeviceAuthFlowScreen
import com.quaderix.plugshare.mobile.feature.userregistration.deviceauth.DeviceAuthLogInActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * On Automotive OS the car shows a code as a QR code and polls, and the signed-in phone opens
 * the QR code's pairing link and confirms the code: the car ends up signed in.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSignInTest {

    private lateinit var host: CarHost
    private val controller get() = GlobalContext.get().get<CognitoUserController>()

    @Before
    fun setUp() {
        CarHost.startApp()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true).commit()
        host = CarHost().start()
    }

    /**
     * The car signs out of its device session, then the phone out of its password session: on two
     * devices these are two processes; here one controller holds both, and signOut ends one at a time.
     */
    @After
    fun signOut() {
        var done = false
        controller.signOut(host.app, object : CognitoUserController.SignOutCallback {
            override fun onSuccess() { done = true }
            override fun onFailure() { done = true }
        })
        check(CommunityApp.awaitUntil { done })
        if (controller.isSignedIn) CommunityApp.signOut()
    }

    @Test
    fun phoneConfirmsTheCodeTheCarShowsAndTheCarSignsIn() {
        var phoneSignedIn = false
        controller.signIn(host.app, "ada@example.com", "Charge2024", object : CognitoUserController.SignInCallback {
            override fun onSuccess(method: String?) { phoneSignedIn = true }
            override fun onFailure(e: Exception?) = throw AssertionError("phone sign-in failed", e)
        })
        check(CommunityApp.awaitUntil { phoneSignedIn && controller.user != null })

        // As the landing, settings and location screens push it on Automotive OS.
        host.screens.push(DeviceAuthFlowScreen(host.carContext))
        val qr = host.awaitTemplate(SignInTemplate::class.java) { !it.isLoading }.signInMethod as QRCodeSignInMethod
        assertEquals("/pair", qr.uri.path)

        val phone = Robolectric.buildActivity(DeviceAuthLogInActivity::class.java, Intent(Intent.ACTION_VIEW, qr.uri)).setup()
        assertEquals(qr.uri.getQueryParameter("code"), phone.get().binding.codeTextField.text.toString())
        phone.get().binding.submitButton.performClick()
        check(CommunityApp.awaitUntil { phone.get().isFinishing })

        // The car polls at the interval the server gives.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        check(CommunityApp.awaitUntil { host.screens.screenStack.size == 1 })
        assertNotNull(controller.jwt)
    }
}
