// Stand-in host for the Google Maps renderer under Robolectric: Robolectric creates no ContentProviders at app
// start, so this environment plugin (found through META-INF/services) installs the renderer stand-in before each
// test's application is set up, as MapsRendererProvider does at app start on a device.
package com.google.android.gms.maps.standin

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class RobolectricMapsRendererPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        MapsRendererProvider.install()
    }
}
