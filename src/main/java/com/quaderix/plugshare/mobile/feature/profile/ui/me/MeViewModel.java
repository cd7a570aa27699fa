package com.quaderix.plugshare.mobile.feature.profile.ui.me;

import android.content.Context;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface MeViewModel {

    @NotNull
    public StateFlow<ViewState<MainState, Event>> getViewState();

    /**
     * Both account actions take a Context from the caller.
     */
    public void signOut(@NotNull Context context);

    public void deleteAccount(@NotNull Context context);

    public void onResume();

    public void onEditProfileClicked();

    public void onVehicleTextViewClicked();

    public void openSignInSignUp();

    /**
     * Any DestinationType can be passed. IAP_SUBSCRIPTION and DEBUG_OPTIONS are in neither list in
     * ListItemsKt.
     */
    public void openDestination(@NotNull DestinationType destinationType);
}
