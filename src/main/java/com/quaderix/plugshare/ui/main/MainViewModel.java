package com.quaderix.plugshare.ui.main;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for the main screen's view model. The view state is exposed as a StateFlow that pairs
 * MainState with one-off Events.
 */
public interface MainViewModel {

    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();


    void initialize(@NotNull android.content.Intent intent);

    void handleIntent(@NotNull android.content.Intent intent);

    void onNavigationItemSelected(int requestCode, int itemId);


    void handleSignInResult( int resultCode);

    void onCognitoMigrationDialogDismissed();

    void onResume();

    void queryPurchases(@NotNull BillingClient billingClient);

}
