package com.quaderix.plugshare

import com.quaderix.plugshare.core.app.auth.CognitoUserController
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test's application is set up: the account controller, which CognitoUserController.getInstance
 * keeps for the whole process (and the process-wide clients' interceptors with it), forgets the previous
 * test's user, device token and account-client start, as a new process would. A harness that signs in
 * then waits for this start's account client, and no late answer of the previous test finds a user to keep.
 */
class AccountControllerResetPlugin : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        val controller = field("INSTANCE").get(null) ?: return
        field("user").set(controller, null)
        field("deviceAuthToken").set(controller, null)
        field("isAwsMobileClientInitialized").setBoolean(controller, false)
    }

    private fun field(name: String) = CognitoUserController::class.java.getDeclaredField(name).apply { isAccessible = true }
}
