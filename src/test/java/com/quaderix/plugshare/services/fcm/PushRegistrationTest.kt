package com.quaderix.plugshare.services.fcm

import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.stubs.server.rows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A new FCM token reaches the server's device registration for the signed-in user
 * (`v3/device/register`); signed out, the token is not registered.
 */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    @Before
    fun setUp() = CommunityApp.start()

    @After
    fun tearDown() = stopKoin()

    private fun devices(token: String) = CommunityApp.server.rows("devices").filter { it["device_token"].asString == token }

    @Test
    fun newTokenIsRegisteredForTheSignedInUserOnly() {
        val service = Robolectric.buildService(PSFcmListenerService::class.java).create().get()

        service.onNewToken("token-signed-out")
        Thread.sleep(300)
        CommunityApp.awaitUntil { true }
        assertTrue(devices("token-signed-out").isEmpty())

        CommunityApp.signIn("ada@example.com", "Charge2024")
        try {
            service.onNewToken("token-ada")
            assertTrue(CommunityApp.awaitUntil { devices("token-ada").isNotEmpty() })
            val device = devices("token-ada").single()
            assertEquals(GlobalContext.get().get<CognitoUserController>().user!!.id.toString(), device["user_id"].asString)
            assertEquals("android", device["platform"].asString)
        } finally {
            CommunityApp.signOut()
        }
    }
}
