// Before each test's application is set up: the Google Mobile Ads stand-in answers loads with its placeholder ad
// again (a test may have set it to answer "no fill"). Found through META-INF/services.
package com.google.android.gms.ads.admanager

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class AdsStandInPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AdManagerAdView.noFill = false
    }
}
