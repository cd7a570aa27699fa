package com.quaderix.plugshare.ui.splashscreen;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for the splash screen's view model: one StateFlow of view state plus start and stop
 * hooks.
 */
public interface SplashScreenViewModel {

   /**
    * A StateFlow always holds a current value, so a new collector gets the latest state right
    * away.
    */
   @NotNull
   StateFlow<ViewState<MainState, Event>> getViewState();

   void start();

   void onStop();
}
