package com.quaderix.plugshare.mobile.feature.debugoptions.billing

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.quaderix.plugshare.mobile.feature.debugoptions.databinding.ActivityDebugOptionsBillingBinding

/**
 * Shows the stored subscription state and its debug override. The switches only show that state:
 * this screen records no purchase.
 */
class DebugOptionsBillingActivity : AppCompatActivity() {

    private val viewModel: DebugOptionsBillingViewModel by viewModels { DebugOptionsBillingViewModel.FACTORY }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDebugOptionsBillingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.overrideIapSubSwitch.isEnabled = false
        binding.subscriptionStateSwitch.isEnabled = false

        viewModel.debugOptionsBillingUiState.observe(this) { state ->
            binding.overrideIapSubSwitch.isChecked = state.shouldOverrideIapSubscriptionStatus
            binding.subscriptionStateSwitch.isChecked = state.isOverrideIapSubscriptionSubscribed
        }
        viewModel.loadOverrideSubscriptionSettings()
    }
}
