package com.quaderix.plugshare.ui.splashscreen

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the splash screen's view model: one StateFlow of view state plus start and stop
 * hooks.
 */
interface SplashScreenViewModel {

    /**
     * A StateFlow always holds a current value, so a new collector gets the latest state right
     * away.
     */
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun start()

    fun onStop()
}
