package com.quaderix.plugshare.stubs.server;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's application is set up (and builds its Retrofit clients): points the app at the
 * run's API server ({@link ApiServer#shared()}) and installs the account sign-in service stand-in
 * ({@link AccountService}), so that the AWS client finds its region table pointing at it whenever it
 * first starts.
 */
public final class AccountServicePlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            ApiServer.shared().useForApp();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
