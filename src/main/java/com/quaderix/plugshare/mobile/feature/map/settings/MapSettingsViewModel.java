package com.quaderix.plugshare.mobile.feature.map.settings;

import androidx.lifecycle.LiveData;

import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.mobile.domain.common.model.MapType;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * State and actions for the map settings sheet; each change method receives the value the user
 * just chose.
 */
public interface MapSettingsViewModel {
   @NotNull
   LiveData<Boolean> getMapReconfigured();

   @NotNull
   StateFlow<ViewState<MainState, Event>> getViewState();

   void showTrafficChanged(boolean enabled);

   void colorBlindModeChanged(boolean enabled);

   void mapTypeChanged(@NotNull MapType mapType);

   void onDismiss();

   void close();

   void shareFeedback();
}
