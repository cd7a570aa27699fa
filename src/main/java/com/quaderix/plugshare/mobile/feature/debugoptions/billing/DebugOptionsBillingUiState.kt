package com.quaderix.plugshare.mobile.feature.debugoptions.billing

data class DebugOptionsBillingUiState(
    val shouldOverrideIapSubscriptionStatus: Boolean,
    val isOverrideIapSubscriptionSwitchEnabled: Boolean,
    val isOverrideIapSubscriptionSubscribed: Boolean,
)
