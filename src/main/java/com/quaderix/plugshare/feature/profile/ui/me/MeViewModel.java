/*
 * Declares the profile screen's view model: a StateFlow of ViewState over MainState and Event to
 * collect, plus handlers for resume, sign-in, opening a DestinationType, sign-out, account
 * deletion and vehicle or profile taps.
 */
package com.quaderix.plugshare.feature.profile.ui.me;

import android.content.Context;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface MeViewModel {

    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    void onResume();

    void openSignInSignUp();

    void openDestination(@NotNull DestinationType destinationType);

    void signOut(@NotNull Context context);

    void deleteAccount(@NotNull Context context);

    void onVehicleTextViewClicked();

    void onEditProfileClicked();
}
