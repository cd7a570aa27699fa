package com.quaderix.plugshare.stubs.server;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's application is set up (and builds its Retrofit clients): points the app at the
 * run's API server ({@link ApiServer#shared()}) and installs the account sign-in service stand-in
 * ({@link AccountService}), so that the AWS client finds its region table pointing at it whenever it
 * first starts.
 */
public final class AccountServicePlugin implements TestEnvironmentLifecyclePlugin {
    private static boolean retrofitPlatformReady;

    @Override
    public void onSetupApplicationState() {
        // Retrofit tells Android by the VM's name, once, when its platform is first needed: it is
        // made to see the device's, so that it calls the app back on the main thread as it does there.
        if (!retrofitPlatformReady) {
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, AccountServicePlugin.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            retrofitPlatformReady = true;
        }
        try {
            ApiServer.shared().useForApp();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
