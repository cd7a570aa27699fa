package com.quaderix.plugshare.ui.main

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the main screen's view model. The view state is exposed as a StateFlow that pairs
 * MainState with one-off Events.
 */
interface MainViewModel {

    val viewState: StateFlow<ViewState<MainState, Event>>

    fun initialize(intent: Intent)

    fun handleIntent(intent: Intent)

    fun onNavigationItemSelected(previousSelectedItemId: Int, newSelectedItemId: Int)

    fun handleSignInResult(resultCode: Int)

    fun onCognitoMigrationDialogDismissed()

    fun onResume()

    fun queryPurchases(billingClient: BillingClient)
}
