/*
 * Shows a screen where the user enters an email to ask for a password reset, and turns the view
 * model's LiveData signals into changes on screen. A submit click passes the typed text to the
 * view model and records a monitoring event. The view model answers through four observed values:
 * loading swaps the button for a spinner, emailInvalid sets or clears the field error, an error
 * shows a short snackbar, and success opens a dialog that closes the screen.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.userregistration.ForgotPasswordScreenSubmitEvent
import com.quaderix.plugshare.mobile.feature.userregistration.R
import com.quaderix.plugshare.mobile.feature.userregistration.databinding.ActivityForgotPasswordBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.quaderix.plugshare.core.app.R as CoreR
import com.quaderix.plugshare.mobile.framework.ui.R as UiR

class ForgotPasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityForgotPasswordBinding
    private val viewModel: ForgotPasswordViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setupViews and setupObservers run, because both read
        // this lateinit field and would throw if it were unset.
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupObservers()
    }

    private fun setupViews() {
        binding.closeButton.setOnClickListener { finish() }
        binding.submitButton.setOnClickListener {
            viewModel.resetPassword(binding.email.editText?.text.toString())
            Monitoring.track(ForgotPasswordScreenSubmitEvent())
        }
    }

    private fun setupObservers() {
        // Hiding the submit button while loading is true stops a second request from being sent
        // before the first one reports back.
        viewModel.loading.observe(this, { loading ->
            if (loading) {
                binding.submitButton.visibility = View.GONE
                binding.progressSpinner.visibility = View.VISIBLE
            } else {
                binding.submitButton.visibility = View.VISIBLE
                binding.progressSpinner.visibility = View.GONE
            }
        })
        viewModel.resetPasswordRequestSuccess.observe(this, {
            showResetPasswordRequestSuccessfulDialog()
        })
        viewModel.emailInvalid.observe(this, { emailInvalid ->
            if (emailInvalid) {
                binding.email.error = getString(R.string.error_email)
            } else {
                // Clearing the error when a later submit passes validation removes the message
                // left by an earlier bad entry.
                binding.email.error = null
            }
        })
        viewModel.resetPasswordRequestError.observe(this, {
            Snackbar.make(binding.root, CoreR.string.general_error_network_request, Snackbar.LENGTH_SHORT).show()
        })
    }

    private fun showResetPasswordRequestSuccessfulDialog() {
        // Tapping OK and cancelling the dialog both end the activity, so the user does not return
        // to the filled form after a successful request.
        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.title_dialog_forgot_password_success)
                .setMessage(R.string.message_dialog_forgot_password_success)
                .setPositiveButton(UiR.string.general_ok) { _, _ -> finish() }
                .setOnCancelListener { finish() }
                .show()
    }
}
