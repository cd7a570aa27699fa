package com.quaderix.plugshare.mobile.feature.profile.ui.me

import android.content.Context

import com.quaderix.plugshare.core.app.ViewState

import kotlinx.coroutines.flow.StateFlow

interface MeViewModel {

    val viewState: StateFlow<ViewState<MainState, Event>>

    /**
     * Both account actions take a Context from the caller.
     */
    fun signOut(context: Context)

    fun deleteAccount(context: Context)

    fun onResume()

    fun onEditProfileClicked()

    fun onVehicleTextViewClicked()

    fun openSignInSignUp()

    /**
     * Any DestinationType can be passed. IAP_SUBSCRIPTION and DEBUG_OPTIONS are in neither list in
     * ListItemsKt.
     */
    fun openDestination(destinationType: DestinationType)
}
