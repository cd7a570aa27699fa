package com.quaderix.plugshare.ui.onboarding.notificationprompt

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks the user to turn on notifications (Android 13 and later) and returns RESULT_OK when the
 * permission was granted.
 */
class NotificationPromptActivity : AppCompatActivity() {

    private val viewModel: NotificationPromptViewModel by viewModel<NotificationPromptViewModelImpl>()

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewModel.onPermissionRequestResult(granted)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_prompt)
        findViewById<View>(R.id.enable_notifications_button)!!.setOnClickListener {
            viewModel.onEnableNotificationsClicked()
        }
        findViewById<View>(R.id.ask_me_later_button)!!.setOnClickListener {
            viewModel.onAskMeLaterClicked()
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect {
                    it.events.handle { event ->
                        when (event) {
                            is Event.ShowNotificationPermissionConfirmationDialog -> showConfirmationDialog()
                            is Event.RequestSystemNotificationPermission ->
                                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            is Event.ShowSystemNotificationSettingsForApp -> startActivity(
                                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            )
                            is Event.Exit -> {
                                setResult(event.resultCode)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On allow, the view model gets whether the system will still show its own permission dialog;
     * when it will not, a user asked before is sent to the app's notification settings.
     */
    private fun showConfirmationDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_title_notification_permission_confirmation)
            .setMessage(R.string.dialog_message_notification_permission_confirmation)
            .setPositiveButton(R.string.dialog_positive_notification_permission_confirmation) { _, _ ->
                viewModel.onConfirmationDialogAllow(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                )
            }
            .setNegativeButton(R.string.dialog_negative_notification_permission_confirmation) { _, _ ->
                viewModel.onConfirmationDialogNotAllow()
            }
            .show()
    }
}
