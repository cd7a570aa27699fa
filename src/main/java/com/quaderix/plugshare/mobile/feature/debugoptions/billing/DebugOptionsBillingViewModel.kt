/*
 * Backs a debug screen that overrides the in-app subscription status through BillingPreferences.
 * Each public method writes preferences as needed, then posts a fresh DebugOptionsBillingUiState
 * to LiveData, so observers receive a full snapshot each time. loadOverrideSubscriptionSettings
 * must be called to get a first state, because the LiveData starts empty. The companion factory
 * builds the view model from the Application found in the creation extras.
 */
package com.quaderix.plugshare.mobile.feature.debugoptions.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences

class DebugOptionsBillingViewModel(
    private val billingPreferences: BillingPreferences
) : ViewModel() {

    // region Data
    private val _debugOptionsBillingUiState = MutableLiveData<DebugOptionsBillingUiState>()
    val debugOptionsBillingUiState: LiveData<DebugOptionsBillingUiState>
        get() = _debugOptionsBillingUiState

    fun loadOverrideSubscriptionSettings() {
        // The subscribed switch is enabled exactly when overriding is on, so both of these fields
        // read the same preference.
        val uiState = DebugOptionsBillingUiState(
            shouldOverrideIapSubscriptionStatus = billingPreferences.shouldOverrideIapSubscriptionStatus(),
            isOverrideIapSubscriptionSwitchEnabled = billingPreferences.shouldOverrideIapSubscriptionStatus(),
            isOverrideIapSubscriptionSubscribed = billingPreferences.isOverrideIapSubscriptionSubscribed(),
        )
        _debugOptionsBillingUiState.postValue(uiState)
    }
    // endregion Data

    // region User Interaction
    fun onOverrideIapSubscriptionChanged(isChecked: Boolean) {
        billingPreferences.overrideIapSubscriptionStatus(isChecked)
        // Turning the override off also clears the stored subscribed flag, so turning it on again
        // starts unsubscribed; e.g. true, then false, then true gives subscribed false.
        if (isChecked.not()) {
            billingPreferences.overrideIapSubscriptionSubscribed(isChecked)
        }

        val uiState = DebugOptionsBillingUiState(
            shouldOverrideIapSubscriptionStatus = isChecked,
            isOverrideIapSubscriptionSwitchEnabled = isChecked,
            isOverrideIapSubscriptionSubscribed = if (isChecked) billingPreferences.isOverrideIapSubscriptionSubscribed() else false,
        )
        _debugOptionsBillingUiState.postValue(uiState)
    }

    fun onSubscriptionActiveChanged(isChecked: Boolean) {
        billingPreferences.overrideIapSubscriptionSubscribed(isChecked)

        val uiState = DebugOptionsBillingUiState(
            shouldOverrideIapSubscriptionStatus = billingPreferences.shouldOverrideIapSubscriptionStatus(),
            isOverrideIapSubscriptionSwitchEnabled = billingPreferences.shouldOverrideIapSubscriptionStatus(),
            isOverrideIapSubscriptionSubscribed = isChecked,
        )
        _debugOptionsBillingUiState.postValue(uiState)
    }
    // endregion User Interaction

    companion object {
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Throws if the provider supplies no Application, since BillingPreferences is
                // obtained from it.
                val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
                    ?: throw IllegalStateException("Required value was null.")
                val billingPreferences = BillingPreferences.getInstance(application)
                return DebugOptionsBillingViewModel(billingPreferences) as T
            }
        }
    }
}
