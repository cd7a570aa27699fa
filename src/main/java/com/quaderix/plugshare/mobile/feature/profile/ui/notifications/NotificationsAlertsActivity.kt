package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quaderix.plugshare.mobile.feature.profile.R
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileActivityNotificationsAlertsBinding
import com.quaderix.plugshare.mobile.feature.profile_api.ProfileFeatureNavigation
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Notifications and alerts: the contact preferences by section, the notification permission
 * prompt and the user's location alerts. Changed preferences are saved when the screen pauses.
 */
class NotificationsAlertsActivity : AppCompatActivity() {

    private lateinit var binding: ProfileActivityNotificationsAlertsBinding
    private val profileFeatureNavigation: ProfileFeatureNavigation by inject()
    private var currentState: MainState? = null

    @VisibleForTesting
    internal val viewModel: NotificationsAlertsViewModel by viewModel<NotificationsAlertsViewModelImpl>()

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { viewModel.onResume() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileActivityNotificationsAlertsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.title_notification_alerts)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.enableNotificationsButton.setOnClickListener { viewModel.enableNotifications() }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)
                    viewState.events.handle { event ->
                        when (event) {
                            is Event.ShowToast -> Toast.makeText(this@NotificationsAlertsActivity, event.stringResId, event.duration).show()
                            is Event.RequestSystemNotificationPermission -> requestNotificationPermission()
                            is Event.OpenLocationAlerts -> profileFeatureNavigation.startLocationAlertsActivity(
                                this@NotificationsAlertsActivity, event.locationId, event.locationName
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.saveNotificationAlertPreferences()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun updateView(state: MainState) {
        binding.progressSpinnerContainer.isVisible = state.isLoading
        binding.notificationPermissionDeniedContainer.isVisible = !state.hasPermission

        // The sections are rebuilt only when their content changed, so a switch being toggled is
        // not redrawn under the user's finger.
        if (currentState?.notificationSections != state.notificationSections) {
            binding.notificationPreferencesContainer.removeAllViews()
            state.notificationSections.forEach { sectionVmo ->
                NotificationPreferencesSection(this).also {
                    it.bindNotificationSectionVmo(
                        sectionVmo,
                        { key, value -> viewModel.onNotificationPreferenceChanged(key, value) },
                        { key, value -> viewModel.onNotificationParameterChanged(key, value) }
                    )
                    binding.notificationPreferencesContainer.addView(it)
                }
            }
        }

        val locationAlerts = state.locationAlerts
        binding.locationAlertsContainer.isVisible = !locationAlerts.isNullOrEmpty()
        if (locationAlerts != null) {
            binding.locationAlertsContainer.bindLocationAlertVmo(locationAlerts) { id, name ->
                viewModel.openLocationAlert(id, name)
            }
        }
        currentState = state
    }
}
