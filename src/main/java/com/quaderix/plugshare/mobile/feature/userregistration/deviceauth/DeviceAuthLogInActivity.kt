/*
 * Lets a user sign in a device by entering a pairing code, which can be typed or filled in from a
 * deep link. The activity gets its view model from the factory, sends submit taps to submitCode,
 * and watches three LiveData streams: the loading flag toggles a spinner dialog, a confirmed code
 * closes the screen, and error ids are shown as toasts. On each resume, a signed-out user is sent
 * once to the sign-in/sign-up screen. If they come back still signed out, the activity finishes.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.deviceauth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.quaderix.plugshare.mobile.feature.userregistration.R
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity
import com.quaderix.plugshare.mobile.feature.userregistration.databinding.ActivityDeviceAuthLogInBinding
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSSpinnerDialog
import org.koin.android.ext.android.get
import com.quaderix.plugshare.mobile.framework.ui.R as UiR

class DeviceAuthLogInActivity : AppCompatActivity() {
    private lateinit var viewModel: DeviceAuthLogInViewModel
    lateinit var binding: ActivityDeviceAuthLogInBinding

    /**
     * Only fills the code field and never submits, so the user still has to tap submit; it runs
     * only from onCreate.
     */
    private fun handleIntent(intent: Intent) {
        intent.data?.let { deepLinkUrl ->
            if (deepLinkUrl.host == "www.stationfinder.example" || deepLinkUrl.host == "staging.stationfinder.example") {
                val path = deepLinkUrl.path
                // A null path counts as no match. Any path beginning with "/pair" is accepted, so
                // "/pair?code=AB12" puts "AB12" into the field.
                val startsWithPairPath = path?.startsWith("/pair") ?: false

                if (startsWithPairPath) {
                    val code: String? = deepLinkUrl.getQueryParameter("code")

                    binding.codeTextField.setText(code)
                }
            }
        }
    }

    /**
     * Showing and dismissing are tied by the same tag, because dismissal looks the dialog up by
     * that tag and does nothing if none is found.
     */
    private fun setLoadingDialogVisibility(isLoadingData: Boolean) {
        if (isLoadingData) {
            val loadingDialog = PSSpinnerDialog.newInstance()
            loadingDialog.show(supportFragmentManager, "loading dialog")
        } else {
            val loadingDialog = supportFragmentManager.findFragmentByTag("loading dialog") as PSSpinnerDialog?
            loadingDialog?.dismiss()
        }
    }

    private fun startLogInSignUpActivity() {
        // Set before launching, so the onResume after the user returns sees the flag and does not
        // open the screen a second time.
        viewModel.logInSignUpShown = true
        startActivity(SignInSignUpActivity.newIntent(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeviceAuthLogInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both arguments are resolved through Koin, in the order the factory's constructor
        // declares them: user controller, then data source.
        val factory = DeviceAuthLogInViewModelFactory(get(), get())
        viewModel = ViewModelProvider(this, factory).get(DeviceAuthLogInViewModel::class.java)


        with(binding) {
            toolbar.setNavigationOnClickListener { onBackPressed() }

            submitButton.setOnClickListener {
                val codeText = codeTextField.text

                // Null text gets a toast here, while empty text is passed on and rejected by the
                // view model.
                if (codeText != null) {
                    viewModel.submitCode(codeText.toString())
                } else {
                    Toast.makeText(this@DeviceAuthLogInActivity, UiR.string.general_error, Toast.LENGTH_SHORT).show()
                }
            }
        }

        viewModel.dataLoading.observe(this) { setLoadingDialogVisibility(it) }
        viewModel.codeConfirmed.observe(this) { isSuccessful ->
            if (isSuccessful) {
                Toast.makeText(this, R.string.signing_in, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        viewModel.errorMessage.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }

        val intent = intent
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // On the first resume with no user, the sign-in screen opens. On the next resume, the flag
        // is set, so a user who is still signed out closes this screen, and a signed-in user
        // stays.
        if (viewModel.shouldShowLogInSignUp()) {
            startLogInSignUpActivity()
        } else if (viewModel.refusedLogInSignUp()) {
            finish()
        }
    }
}
