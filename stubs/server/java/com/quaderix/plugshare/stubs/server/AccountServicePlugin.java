package com.quaderix.plugshare.stubs.server;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Installs the account sign-in service stand-in ({@link AccountService}) before each test's application
 * is set up, so that the AWS client finds its region table pointing at it whenever it first starts.
 */
public final class AccountServicePlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AccountService.install();
    }
}
