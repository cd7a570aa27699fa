/*
 * Lets the user enter a device pairing code, typed in or filled from a deep link, and confirm it
 * through the view model. If nobody is signed in, onResume first opens LogInSignUpActivity; on
 * returning, the activity finishes if there is still no user. While a request runs, a spinner
 * dialog is shown. Errors appear as toasts, and a confirmed code finishes the activity.
 */
package com.quaderix.plugshare.ui.loginsignup

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.brarator.plugshare.common.BaseApplication
import com.quaderix.plugshare.R
import com.quaderix.plugshare.databinding.ActivityDeviceAuthLogInBinding
import com.quaderix.plugshare.widgets.PSSpinnerDialog

class DeviceAuthLogInActivity: AppCompatActivity() {
    lateinit var binding: ActivityDeviceAuthLogInBinding

    private lateinit var viewModel: DeviceAuthLogInViewModel

    private fun handleIntent(intent: Intent) {
        val uri = intent.data
        // A null host makes the equals check false. Any path starting with /pair, such as
        // /pairing, also matches.
        if (uri != null ) {
            // Pairing deep link of the form <host>/pair?code=...
            if (uri.host.equals("www.charging-map.example") &&
                uri.path?.startsWith("/pair") == true
            ) {
                // A link without a code parameter gives null here, which leaves the field blank.
                binding.codeTextField.setText(uri.getQueryParameter("code"))
            }
        }
    }

    private fun setLoadingDialogVisibility(isVisible: Boolean) {
        if (isVisible) {
            // show and dismiss find the dialog by the same tag; the safe call makes dismiss do
            // nothing when no dialog is showing.
            PSSpinnerDialog.newInstance().show(supportFragmentManager, "loading dialog")
        } else {
            (supportFragmentManager.findFragmentByTag("loading dialog") as PSSpinnerDialog?)?.dismiss()
        }
    }

    private fun startLogInSignUpActivity() {
        // Set before launching, so the onResume that runs on return can tell a refused sign-in
        // from one that has not been offered yet.
        viewModel.logInSignUpShown = true
        startActivity(
            Intent(
                this,
                LogInSignUpActivity::class.java
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeviceAuthLogInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val userController = BaseApplication.cognitoUserController
        val repository = BaseApplication.plugShareRepository

        val viewModelFactory = DeviceAuthLogInViewModelFactory(userController, repository)
        viewModel = ViewModelProvider(this, viewModelFactory)[DeviceAuthLogInViewModel::class.java]

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.submitButton.setOnClickListener {
            // An empty field still passes this check; submitCode rejects the empty string and
            // posts its own error.
            if (binding.codeTextField.text != null) {
                viewModel.submitCode(binding.codeTextField.text.toString())
            } else {
                Toast.makeText(this, R.string.general_error, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.dataLoading.observe(this) {
            setLoadingDialogVisibility(it)
        }

        viewModel.codeConfirmed.observe(this) {
            // A failed confirmation posts false, which keeps the activity open so the user can
            // retry.
            if (it == true) {
                Toast.makeText(this, R.string.logging_in, Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        viewModel.errorMessage.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // With no user and no prompt yet, the prompt opens. With no user after the prompt, the
        // activity closes. With a user present, it stays.
        if (viewModel.shouldShowLogInSignUp()) {
            startLogInSignUpActivity()
        } else if (viewModel.refusedLogInSignUp()) {
            finish()
        }
    }
}
