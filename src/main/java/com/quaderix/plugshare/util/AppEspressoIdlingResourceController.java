/*
 * Connects the core module's idling controller interface to the static idling resource on
 * PSApplication, so core code can report busy and idle periods without depending on the app class.
 */
package com.quaderix.plugshare.util;

import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.core.app.util.EspressoIdlingResourceController;

/**
 * Forwards idling counter changes to the app's idling resource.
 */
public final class AppEspressoIdlingResourceController implements EspressoIdlingResourceController {

    @Override
    public void decrement() {
        PSApplication.espressoIdlingResource.decrement();
    }

    @Override
    public void increment() {
        PSApplication.espressoIdlingResource.increment();
    }
}
