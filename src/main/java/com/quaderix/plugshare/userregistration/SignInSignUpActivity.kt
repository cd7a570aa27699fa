/*
 * Runs the sign-in and sign-up flow by mapping each state from the view model to a fragment swap
 * or to closing the activity, while the loading and error observers drive dialogs. onCreate sets
 * up the observers, sends back presses to the view model and reads an optional AccountManager
 * response from the intent. finish() answers that response, so any exit reports either the view
 * model's bundle or a cancellation. A cancelled result for request code 49281 is also sent to the
 * view model, which decides what happens next.
 */
package com.quaderix.plugshare.userregistration

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarator.plugshare.common.BaseApplication
import com.quaderix.plugshare.core.ui.widgets.PSErrorDialogFragment
import com.quaderix.plugshare.core.ui.widgets.PSProgressMessageDialogFragment
import com.quaderix.plugshare.userregistration.R
import com.quaderix.plugshare.userregistration.confirmation.ConfirmCodeActivity
import com.quaderix.plugshare.vehiclemanagement.addvehicle.VehiclePickerActivity

/**
 * The show and hide branches both use this tag, so hiding finds the same progress dialog that
 * showing added.
 */
private const val TAG_LOADING_DIALOG = "LOADING_DIALOG"
/**
 * Boolean extra that onCreate reads only when the activity is first created.
 */
private const val KEY_START_WITH_SIGN_IN = "START_WITH_SIGN_IN"

class SignInSignUpActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, SignInSignUpActivity::class.java)

        /** Creates an intent that automatically launches the sign in display. */
        @JvmStatic
        fun newSignInIntent(context: Context): Intent {
            // Same target as newIntent; the extra only changes the first display.
            val intent = newIntent(context)
            intent.putExtra(KEY_START_WITH_SIGN_IN, true)
            return intent
        }
    }

    private val viewModel by viewModels<SignInSignUpViewModel> { SignInSignUpViewModel.factory }
    /**
     * Non-null only when the launching intent carried AccountManager's response extra.
     */
    private var authenticatorResponse: AccountAuthenticatorResponse? = null

    private fun initViewModelObservers() {
        // The landing and two details states replace the fragment in R.id.fragment_container,
        // while the signed-up, signed-in and cancelled states close the activity.
        viewModel.state.observe(this) { state ->
            when(state) {
                is SignInSignUpViewModel.LandingState -> supportFragmentManager.commit {
                    // Plain replace with no custom animations, unlike the two details states.
                    replace(R.id.fragment_container, LandingFragment())
                }
                is SignInSignUpViewModel.EmailSignUpState -> {
                    supportFragmentManager.commit {
                        setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                        // Passes false here and true in the social-completion branch.
                        replace(R.id.fragment_container, UserRegistrationDetailsFragment.newInstance(false))
                    }
                }
                is SignInSignUpViewModel.CompleteSocialSignInState -> {
                    supportFragmentManager.commit {
                        setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                        replace(R.id.fragment_container, UserRegistrationDetailsFragment.newInstance(true))
                    }
                }
                is SignInSignUpViewModel.NewEmailUserSignedUpState -> {
                    // The password comes from the view model and must be read before finish()
                    // runs.
                    ConfirmCodeActivity.start(this@SignInSignUpActivity, viewModel.password)
                    BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
                    // The result is set before finish() so the caller gets RESULT_OK.
                    // CancelledState skips this, so the caller gets the default result instead.
                    this@SignInSignUpActivity.setResult(Activity.RESULT_OK)
                    finish()
                }
                is SignInSignUpViewModel.NewSocialSignUserSignedUpState -> {
                    // Social sign-ups go to the vehicle picker instead of code confirmation, and
                    // this path logs no SIGN_UP event.
                    startActivity(Intent(this@SignInSignUpActivity, VehiclePickerActivity::class.java))
                    this@SignInSignUpActivity.setResult(Activity.RESULT_OK)
                    finish()
                }
                is SignInSignUpViewModel.SignedInState -> {
                    this@SignInSignUpActivity.setResult(Activity.RESULT_OK)
                    finish()
                }
                is SignInSignUpViewModel.CancelledState -> finish()
            }
        }
        viewModel.loading.observe(this) { loading ->
            setLoadingDialogVisibility(loading)
        }
        viewModel.errorMessageStringResId.observe(this) { errorResId ->
            showErrorDialog(errorResId)
        }
        viewModel.errorMessageString.observe(this) { errorString ->
            showErrorDialog(errorString)
        }
    }

    /**
     * Each true value shows a new progress dialog. A false value looks the dialog up by tag and
     * dismisses it at once, and does nothing if none is found.
     */
    private fun setLoadingDialogVisibility(visible: Boolean) {
        when {
            visible -> {
                PSProgressMessageDialogFragment.newInstance(R.string.general_loading).show(
                    supportFragmentManager,
                    TAG_LOADING_DIALOG
                )
            }
            else -> {
                val dialog =
                    supportFragmentManager.findFragmentByTag(TAG_LOADING_DIALOG) as DialogFragment?
                dialog?.dismissNow()
            }
        }
    }

    private fun showErrorDialog(@StringRes errorMessageStringResId: Int) {
        // The tag is null because error dialogs are never looked up again, so repeated errors
        // stack separate dialogs.
        PSErrorDialogFragment.newInstance(getString(R.string.general_error), getString(errorMessageStringResId)).show(
            supportFragmentManager,
            null
        )
    }

    private fun showErrorDialog(errorMessageString: String) {
        PSErrorDialogFragment.newInstance(getString(R.string.general_error), errorMessageString).show(
            supportFragmentManager,
            null
        )
    }

    /**
     * If the user exited before we were done, we want to send back a failure code to the AccountAuthenticator.
     */
    override fun finish() {
        // With a bundle from the view model the result is forwarded. Without one, for example on a
        // back-out before sign-in completes, ERROR_CODE_CANCELED is sent.
        authenticatorResponse?.let {
            if (viewModel.getAccountAuthenticatorBundle() != null) {
                it.onResult(viewModel.getAccountAuthenticatorBundle())
            } else {
                it.onError(
                    AccountManager.ERROR_CODE_CANCELED,
                    "canceled"
                )
            }
        }
        // Cleared so a second finish() call cannot answer the same response again.
        authenticatorResponse = null
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the social sign-in flow
            49281 -> {
                when (resultCode) {
                    // Only cancellation is forwarded; any other result code for this request is
                    // ignored here.
                    Activity.RESULT_CANCELED -> {
                        viewModel.socialSignInCancelled()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in_sign_up)
        initViewModelObservers()
        // An always-enabled callback stops the default back handling from finishing the activity,
        // so the view model chooses the next state.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        })
        // The typed getParcelableExtra overload exists only from API 33; older versions use the
        // untyped call.
        authenticatorResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, AccountAuthenticatorResponse::class.java)
        } else {
            intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        }
        // Tells the AccountManager caller that the request is still in progress while this UI is
        // shown.
        authenticatorResponse?.onRequestContinued()
        // Runs only on first creation, so recreation keeps the restored flow instead of jumping
        // back to sign-in.
        if (savedInstanceState == null) {
            val startWithSignIn = intent.getBooleanExtra(KEY_START_WITH_SIGN_IN, false)
            if (startWithSignIn) {
                viewModel.startWithSignInDisplayed()
            }
        }
    }
}
