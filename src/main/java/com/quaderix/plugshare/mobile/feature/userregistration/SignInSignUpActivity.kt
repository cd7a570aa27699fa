/*
 * Runs the sign-in and sign-up flow as a single Activity. On create it reads the account
 * authenticator response, the analytics placement and the start mode from the launching intent and
 * hands them to the view model. It then observes view model state to swap fragments, launch
 * follow-up activities, show loading and error dialogs, and finish. The start mode is applied only
 * on a fresh launch and before the observers attach, so recreation keeps the view model's current
 * state. `finish` reports the outcome to the authenticator response when one was supplied.
 */
package com.quaderix.plugshare.mobile.feature.userregistration

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import com.amazonaws.mobileconnectors.cognitoauth.AuthClient
import com.quaderix.plugshare.common.android.getSerializableCompat
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.userregistration.confirmation.ConfirmCodeActivity
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation
import com.quaderix.plugshare.mobile.framework.ui.doOnApplyWindowInsets
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSErrorDialogFragment
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.quaderix.plugshare.mobile.framework.ui.R as UiR

private const val KEY_START_MODE = "KEY_START_MODE"

private const val KEY_START_MODE_SIGN_IN = "KEY_START_MODE_SIGN_IN"

private const val KEY_START_MODE_GATED_LANDING = "KEY_START_WITH_GATED_LANDING"

private const val KEY_START_MODE_APP_GATED_LANDING = "KEY_START_WITH_APP_GATED_LANDING"

private const val KEY_AMPLITUDE_REGISTER_PLACEMENT = "KEY_AMPLITUDE_REGISTER_PLACEMENT"

private const val TAG_LOADING_DIALOG = "LOADING_DIALOG"

class SignInSignUpActivity : AppCompatActivity() {

    /**
     * Taken from the intent in onCreate and answered in finish, then cleared so the result is
     * delivered at most once.
     */
    private var authenticatorResponse: AccountAuthenticatorResponse? = null

    private val viewModel: SignInSignUpViewModel by viewModel()

    private val vehicleManagementFeatureNavigation by inject<VehicleManagementFeatureNavigation>()

    /**
     * Pads the root's bottom by the keyboard height plus its original padding (e.g. 300px IME +
     * 16px initial = 316px), and returns the insets unconsumed so children still receive them.
     */
    private fun adjustInsets() = findViewById<View>(R.id.root)!!.doOnApplyWindowInsets { v, windowInsets, initialPadding, _ ->
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val inputLayoutBottomPadding = imeInsets.bottom + initialPadding.bottom

        v.updatePadding(bottom = inputLayoutBottomPadding)

        windowInsets
    }

    private fun initViewModelObservers() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is SignInSignUpViewModel.LandingState -> {
                    // Gated is checked before app-gated, so if both flags are set the gated
                    // landing wins.
                    val newInstance = when {
                        state.isGatedLanding -> LandingFragment.newGatedSignInInstance()
                        state.isAppGatedLanding -> LandingFragment.newAppGatedSignInInstance()
                        else -> LandingFragment()
                    }
                    supportFragmentManager.commit {
                        replace(R.id.fragment_container, newInstance)
                    }
                }
                is SignInSignUpViewModel.EmailSignUpState -> {
                    supportFragmentManager.commit {
                        setCustomAnimations(UiR.anim.enter_from_right, UiR.anim.exit_to_left)
                        replace(R.id.fragment_container, UserRegistrationDetailsFragment.newInstance(false))
                    }
                }
                is SignInSignUpViewModel.CompleteSocialSignInState -> {
                    supportFragmentManager.commit {
                        setCustomAnimations(UiR.anim.enter_from_right, UiR.anim.exit_to_left)
                        replace(R.id.fragment_container, UserRegistrationDetailsFragment.newInstance(true))
                    }
                }
                is SignInSignUpViewModel.NewEmailUserSignedUpState -> {
                    // Email sign-ups still need code confirmation, so the password held by the
                    // view model is forwarded to the confirmation screen.
                    ConfirmCodeActivity.start(this, viewModel.password)
                    Monitoring.track(UserSignedUpEvent())
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is SignInSignUpViewModel.NewSocialSignUserSignedUpState -> {
                    // Social sign-ups skip code confirmation and go straight to vehicle selection.
                    startActivity(vehicleManagementFeatureNavigation.getVehiclePickerActivityIntent(this))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is SignInSignUpViewModel.SignedInState -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is SignInSignUpViewModel.CancelledState -> finish()
                else -> Unit
            }
        }

        viewModel.loading.observe(this) { isLoading ->
            setLoadingDialogVisibility(isLoading)
        }

        viewModel.errorMessageStringResId.observe(this) { stringId ->
            showErrorDialog(stringId)
        }

        viewModel.errorMessageString.observe(this) { string ->
            showErrorDialog(string)
        }
    }

    private fun setLoadingDialogVisibility(visible: Boolean) {
        if (visible) {
            // The tag lookup keeps repeated true emissions from stacking a second loading dialog;
            // showNow commits synchronously so the next lookup already finds it.
            if (supportFragmentManager.findFragmentByTag(TAG_LOADING_DIALOG) == null) {
                PSProgressMessageDialogFragment.newInstance(UiR.string.general_loading).showNow(supportFragmentManager, TAG_LOADING_DIALOG)
            }
        } else {
            (supportFragmentManager.findFragmentByTag(TAG_LOADING_DIALOG) as DialogFragment?)?.dismissNow()
        }
    }

    private fun showErrorDialog(stringId: Int) {
        // Shown with no tag, so each emitted error opens its own dialog.
        PSErrorDialogFragment.newInstance(
            getString(UiR.string.general_error),
            getString(stringId)
        ).show(supportFragmentManager, null)
    }

    private fun showErrorDialog(message: String) {
        PSErrorDialogFragment.newInstance(
            getString(UiR.string.general_error),
            message
        ).show(supportFragmentManager, null)
    }

    override fun finish() {
        // Delivers the view model's authenticator bundle if it has one; otherwise tells
        // AccountManager the request was cancelled.
        authenticatorResponse?.run {
            viewModel.accountAuthenticatorBundle?.let { bundle ->
                onResult(bundle)
            } ?: onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
        }
        authenticatorResponse = null
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The social sign-in flow was cancelled by the user
        if (requestCode == AuthClient.CUSTOM_TABS_ACTIVITY_CODE
            && resultCode == Activity.RESULT_CANCELED) {
            viewModel.socialSignInCancelled()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in_sign_up)
        // Back presses are routed to the view model, which decides through its state whether to
        // step back or cancel.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        })
        // API 33+ uses the typed getParcelableExtra overload; older versions fall back to the
        // deprecated untyped one.
        @Suppress("DEPRECATION")
        authenticatorResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, AccountAuthenticatorResponse::class.java)
        } else {
            intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        }
        // Signals AccountManager that the authentication request is still being handled by this
        // UI.
        authenticatorResponse?.onRequestContinued()
        val amplitudeArg = intent.getSerializableCompat(KEY_AMPLITUDE_REGISTER_PLACEMENT, AccountRegistration.RegisterPlacement::class.java)
        // A missing or null placement extra defaults to OTHER.
        viewModel.registerPlacement = amplitudeArg ?: AccountRegistration.RegisterPlacement.OTHER
        // Skipped on recreation so the view model's existing state is not reset; an absent or
        // unknown mode calls nothing and leaves its default state.
        if (savedInstanceState == null) {
            when (intent.getStringExtra(KEY_START_MODE)) {
                KEY_START_MODE_GATED_LANDING -> viewModel.startWithGatedLandingDisplayed()
                KEY_START_MODE_APP_GATED_LANDING -> viewModel.startWithAppGatedLandingDisplayed()
                KEY_START_MODE_SIGN_IN -> viewModel.startWithSignInDisplayed()
            }
        }

        adjustInsets()
        // Attached after the start mode is set, so the first observed value already reflects it.
        initViewModelObservers()
    }

    companion object {

        @JvmStatic
        fun newIntent(
            context: Context,
            amplitudeEventProperty: AccountRegistration.RegisterPlacement?
        ): Intent {
            // A null placement is still written as an extra; it reads back as null and becomes
            // OTHER in onCreate.
            return newIntent(context).apply {
                putExtra(KEY_AMPLITUDE_REGISTER_PLACEMENT, amplitudeEventProperty)
            }
        }

        @JvmStatic
        fun newIntent(context: Context) = Intent(context, SignInSignUpActivity::class.java)

        fun newGatedIntent(
            context: Context,
            amplitudeEventProperty: AccountRegistration.RegisterPlacement? = null
        ) = newIntent(context).apply {
            putExtra(KEY_START_MODE, KEY_START_MODE_GATED_LANDING)
            putExtra(KEY_AMPLITUDE_REGISTER_PLACEMENT, amplitudeEventProperty)
        }

        /**
         * Carries no placement extra, so onCreate records OTHER.
         */
        fun newAppGatedIntent(context: Context) = newIntent(context).apply {
            putExtra(KEY_START_MODE, KEY_START_MODE_APP_GATED_LANDING)
        }

        @JvmStatic
        fun newSignInIntent(context: Context) = newIntent(context).apply {
            putExtra(KEY_START_MODE, KEY_START_MODE_SIGN_IN)
        }
    }
}
