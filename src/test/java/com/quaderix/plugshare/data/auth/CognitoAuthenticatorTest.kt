package com.quaderix.plugshare.data.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings > Accounts > Add asks the app's authenticator (served by
 * CognitoAuthenticatorService), which opens sign-in while no account of the app exists.
 */
@RunWith(RobolectricTestRunner::class)
class CognitoAuthenticatorTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun addAccountOpensSignInOnlyWhileNoAccountExists() {
        val service = Robolectric.setupService(CognitoAuthenticatorService::class.java)
        assertNotNull(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
        val authenticator = CognitoAuthenticator(service)

        val first = authenticator.addAccount(null, "plugshare.com", null, null, null)
        @Suppress("DEPRECATION")
        val intent = first.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals(SignInSignUpActivity::class.java.name, intent.component!!.className)

        shadowOf(AccountManager.get(app)).addAccount(Account("driver@example.com", "plugshare.com"))
        val second = authenticator.addAccount(null, "plugshare.com", null, null, null)
        assertNull(second.getParcelable(AccountManager.KEY_INTENT))
        assertEquals(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, second.getInt(AccountManager.KEY_ERROR_CODE))
    }
}
