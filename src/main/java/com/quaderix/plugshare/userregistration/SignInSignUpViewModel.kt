/*
 * Runs a sign-in and sign-up screen for email, Apple and Google accounts through a small state
 * machine, and reports progress and errors through LiveData fields. The `state` LiveData holds a
 * SignInSignUpState object. Each state keeps a reference back to this view model, and it answers
 * the back, toggle and email-sign-up actions by posting the next state. Cognito calls report
 * through callbacks, which clear `loading`, post an error or post a final state such as
 * SignedInState. The device location is fetched once when the view model is created. It is then
 * added to profile updates and appearance reports if it has arrived by then. A sign-up reminder
 * count in SharedPreferences is sent to the repository and set back to zero after a sign-in.
 */
package com.quaderix.plugshare.userregistration

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Patterns
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.amazonaws.mobileconnectors.cognitoauth.exceptions.AuthNavigationException
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.auth.CognitoExceptionDecoder
import com.brarator.plugshare.common.auth.CognitoUserController
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.location.LocationCallback
import com.brarator.plugshare.data.location.LocationDataSource
import com.brarator.plugshare.data.model.Appearance
import com.brarator.plugshare.data.model.ProfileUpdate
import com.brarator.plugshare.data.model.User
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.config.AppConfig
import java.util.Date
import java.util.Locale

class SignInSignUpViewModel(
    val userController: CognitoUserController,
    private val repository: PlugShareDataSource,
    private val preferences: SharedPreferences,
    private val appConfig: AppConfig,
    locationRepository: LocationDataSource
) : ViewModel() {

    /**
     * Set only in the email sign-up success callback, so reading it before a successful email
     * sign-up throws UninitializedPropertyAccessException.
     */
    lateinit var password: String
    /**
     * Filled only by the social sign-in callback, from the controller's current user.
     */
    var signedInUser: User? = null
    /**
     * Stays null until a sign-in or sign-up completes and createAccountAuthenticatorResult is
     * called.
     */
    var accountAuthenticatorBundle: Bundle? = null

    /**
     * The current SignInSignUpState; the UI action methods below pass their work to whatever
     * object this holds.
     */
    val state = MutableLiveData<SignInSignUpState>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Errors come through two channels: this one carries a string resource id, and
     * errorMessageString carries text that is already resolved.
     */
    val errorMessageStringResId = MutableLiveData<Int>()
    val errorMessageString = MutableLiveData<String>()
    val displayNameInvalid = MutableLiveData<Boolean>()
    val emailInvalid = MutableLiveData<Boolean>()
    /**
     * Null means no policy error; it is cleared at the start of each registration check.
     */
    val passwordPolicyError = MutableLiveData<String>()
    val promoOptIn = MutableLiveData<Boolean>()
    /**
     * Written by the location callback, possibly after sign-up has started; while it is null,
     * profile updates and appearances carry no coordinates.
     */
    private var userLocation: GeoJsonCoordinate? = null

    /**
     * Apple and Google sign-in share this callback, so both follow the same steps after sign-in.
     */
    private val socialSignInCallback =
        object : CognitoUserController.SignInCallback {
            override fun onSuccess(method: String) {
                signedInUser = userController.getUser()
                // A sign-in reported as successful but with no user available is shown as a
                // general failure.
                if (signedInUser == null) {
                    onSocialSignInFailed()
                } else {
                    // A user whose setup is complete finishes sign-in; any other user is sent to
                    // the registration-details form.
                    if (signedInUser!!.isSetupComplete) {
                        onSocialSignInSuccess()
                    } else {
                        // We have an authenticated user, but they haven't completed
                        // the sign up process, so we need to record that they have seen the
                        // sign up reminder and complete the sign up process.
                        // We only record sign up reminder viewed at sign in success (for email users) and
                        // registration (for social users).
                        resetAndReportReminderCount()
                        state.postValue(CompleteSocialSignInState(this@SignInSignUpViewModel))
                    }
                }
                // This is checked after either branch, so the sign_up event is logged even when
                // setup still has to be completed; the safe call covers the null-user branch.
                if (signedInUser?.isFirstLogin == true) {
                    BaseApplication.firebaseAnalytics.logEvent(
                        "sign_up",
                        null
                    )
                }
                loading.postValue(false)
            }

            override fun onFailure(e: Exception) {
                loading.postValue(false)
                if (e !is AuthNavigationException) {
                    // We don't want to notify the user that sign in was cancelled.
                    onSocialSignInFailed()
                }
            }
        }

    /**
     * setValue applies at once, so state is never null once construction finishes; the location
     * lookup runs in the background without holding up construction.
     */
    init {
        state.setValue(LandingState(this))
        locationRepository.getLastLocation(object : LocationCallback {
            override fun onSuccess(location: GeoJsonCoordinate?) {
                userLocation = location
            }

            override fun onFailure(errorMessage: String?) {
                // if location cannot be retrieved, we don't set the user location.
            }
        })
    }

    /**
     * When social sign-in is unavailable, only the error resource is posted, and loading is never
     * set.
     */
    fun appleAuthClicked(activity: Activity) {
        if (userController.isSocialSignInAvailable(activity)) {
            loading.postValue(true)
            userController.signInWithApple(activity, socialSignInCallback)
        } else {
            errorMessageStringResId.postValue(R.string.error_social_sign_in_requires_chrome)
        }
    }

    /**
     * Completes the profile of a social user whose setup was not finished, using the device
     * language. Success moves to NewSocialSignUserSignedUpState; failure shows the controller's
     * text and leaves the state unchanged.
     */
    fun completeSocialSignInRegistrationDetails(
        displayName: String?,
        countryCode: String,
        zipCode: String?,
        promoOptIn: Boolean
    ) {
        loading.postValue(true)

        val profileUpdateBuilder = ProfileUpdate.Builder()
            .setName(displayName)
            .setCountryCode(countryCode)
            .setZipCode(zipCode)
            .setPromoOptIn(promoOptIn)
            .setLanguageCode(Locale.getDefault().language)
            .setSetupComplete(true)

        // Coordinates are added only if the location lookup has already succeeded.
        userLocation?.apply {
            profileUpdateBuilder.setLastKnownLocation(latitude, longitude)
        }

        userController.updateUserProfile(profileUpdateBuilder.build(),
            object : CognitoUserController.UpdateProfileCallback {
                override fun onSuccess(user: User?) {
                    loading.postValue(false)
                    state.postValue(NewSocialSignUserSignedUpState())
                }

                override fun onFailure(errorMessage: String) {
                    loading.postValue(false)
                    errorMessageString.postValue(errorMessage)
                }
            })
    }

    /**
     * Validation runs first, and invalid input only posts the field flags. Valid input goes
     * through signUp, then the optional profile update, and then SignUpProfileCallback, which
     * posts the final state.
     */
    fun createEmailAuthUser(
        context: Context,
        displayName: String?,
        email: String?,
        password: String?,
        countryCode: String,
        zipCode: String?,
        promoOptIn: Boolean
    ) {
        if (isRegistrationDetailsValid(displayName, email, password)) {
            loading.postValue(true)
            userController.signUp(context, displayName, email, password,
                Locale.getDefault().language, object : CognitoUserController.SignUpCallback {
                    override fun onSignUpSuccess() {
                        this@SignInSignUpViewModel.password = password!!
                        addOptionalUserDetails(countryCode, zipCode, promoOptIn,
                            SignUpProfileCallback(
                                this@SignInSignUpViewModel
                            )
                        )
                    }

                    override fun onRequiresConfirmation() {
                    }

                    override fun onFailure(e: Exception?) {
                        loading.postValue(false)
                        errorMessageString.postValue(
                            CognitoExceptionDecoder.decode(context, e)
                        )
                    }
                })
        }
    }

    /**
     * This and the other action methods do nothing if state has no value.
     */
    fun emailSignUpClicked() {
        state.value?.showEmailSignUp()
    }

    fun onBackPressed() {
        state.value?.onBackPressed()
    }

    /**
     * postValue applies its value later on the main thread, so the checks below still see the
     * state that was shown when close was pressed. For example, closing from SignInLandingState
     * matches EmailSignInState, its parent class, and logs signin_landing_cancel.
     */
    fun onCloseButtonClicked() {
        state.postValue(CancelledState())
        if (state.value is LandingState) {
            BaseApplication.firebaseAnalytics.logEvent("join_landing_cancel", null)
        } else if (state.value is EmailSignInState) {
            BaseApplication.firebaseAnalytics.logEvent("signin_landing_cancel", null)
        }
    }

    fun googleAuthClicked(activity: Activity) {
        if (userController.isSocialSignInAvailable(activity)) {
            loading.postValue(true)
            userController.signInWithGoogle(activity, socialSignInCallback)
        } else {
            errorMessageStringResId.postValue(R.string.error_social_sign_in_requires_chrome)
        }
    }

    /**
     * Opt-in defaults to true only for countries in the config's list; any other country posts
     * false.
     */
    fun onCountrySelected(countryCode: String) {
        promoOptIn.postValue(appConfig.getAllowPromoEmailEnabledCountryCodes().contains(countryCode))
    }

    /**
     * Only the email format is checked here; the password goes to the controller unchanged.
     * Sign-in errors fall back to a general network message when the decoder gives nothing.
     */
    fun signInEmailAuthUser(context: Context, email: String?, password: String?) {
        if (isEmailValid(email)) {
            emailInvalid.postValue(false)
            loading.postValue(true)
            userController.signIn(context, email, password,
                object : CognitoUserController.SignInCallback {
                    override fun onSuccess(method: String?) {
                        loading.postValue(false)
                        resetAndReportReminderCount()
                        sendAppearance()
                        accountAuthenticatorBundle =
                            userController.createAccountAuthenticatorResult()
                        state.postValue(SignedInState())
                    }

                    override fun onFailure(e: Exception?) {
                        loading.postValue(false)
                        errorMessageString.postValue(
                            CognitoExceptionDecoder.decode(context, e)
                                ?: context.getString(R.string.general_error_network_request)
                        )
                    }
                })
        } else {
            emailInvalid.postValue(true)
        }
    }

    fun signInOrSignUpButtonClicked() {
        state.value?.signInOrSignUp()
    }

    /**
     * Only clears the spinner; the current state stays as it is.
     */
    fun socialSignInCancelled() {
        loading.postValue(false)
    }

    /**
     * Starts on the sign-in variant, where pressing back cancels the whole flow instead of
     * returning to the landing state.
     */
    fun startWithSignInDisplayed() {
        state.postValue(SignInLandingState(this))
    }

    /**
     * Unlike the social path, this sets neither the name nor the language, because the email
     * signUp call has already sent them.
     */
    private fun addOptionalUserDetails(
        countryCode: String,
        zipCode: String?,
        promoOptIn: Boolean,
        callback: CognitoUserController.UpdateProfileCallback
    ) {
        val profileUpdateBuilder = ProfileUpdate.Builder()
            .setCountryCode(countryCode)
            .setZipCode(zipCode)
            .setPromoOptIn(promoOptIn)
            .setSetupComplete(true)

        userLocation?.apply { profileUpdateBuilder.setLastKnownLocation(latitude, longitude) }

        userController.updateUserProfile(profileUpdateBuilder.build(), callback)
    }

    /**
     * Accepts a length of 2 to 32 characters inclusive; for example, "A" fails and "Al" passes.
     */
    private fun isDisplayNameValid(displayName: String?): Boolean {
        return displayName != null && displayName.isNotEmpty() &&
            displayName.length >= 2 && displayName.length <= 32
    }

    /**
     * Uses Android's EMAIL_ADDRESS pattern on the whole string; null fails.
     */
    private fun isEmailValid(email: String?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The name and email checks both run, so each field's error flag is updated in the same pass.
     * Any exception from validatePassword posts its message and returns false.
     */
    private fun isRegistrationDetailsValid(
        displayName: String?,
        email: String?,
        password: String?
    ): Boolean {
        var isValid = true

        if (isDisplayNameValid(displayName)) {
            displayNameInvalid.postValue(false)
        } else {
            displayNameInvalid.postValue(true)
            isValid = false
        }

        if (isEmailValid(email)) {
            emailInvalid.postValue(false)
        } else {
            emailInvalid.postValue(true)
            isValid = false
        }

        try {
            // Clears the previous policy message before checking again, so an error that has been
            // fixed stops showing.
            passwordPolicyError.postValue(null)
            userController.validatePassword(password)
        } catch (e: Exception) {
            passwordPolicyError.postValue(e.localizedMessage)
            return false
        }

        return isValid
    }
    private fun onSocialSignInFailed() {
        errorMessageStringResId.postValue(R.string.sign_in_error_general_title)
    }

    /**
     * Runs the same steps as a successful email sign-in: report reminders, post the appearance,
     * build the authenticator bundle, then sign in.
     */
    private fun onSocialSignInSuccess() {
        resetAndReportReminderCount()
        sendAppearance()
        accountAuthenticatorBundle = userController.createAccountAuthenticatorResult()
        state.postValue(SignedInState())
    }

    /**
     * Reports only when a user exists and the stored count is positive. For example, a count of 3
     * is sent as 3 and then stored as 0; a count of 0 sends nothing.
     */
    private fun resetAndReportReminderCount() {
        val reminderCount = preferences.getInt("login_reminder_shown_count", 0)
        val user = userController.user
        if (user != null && reminderCount > 0) {
            repository.updateUserSignUpReminderCount(user.id, reminderCount)
            preferences.edit {
                putInt("login_reminder_shown_count", 0)
            }
        }
    }

    /**
     * Posts only for a user whose email is verified, using the current time and the coordinates if
     * known (otherwise nulls).
     */
    private fun sendAppearance() {
        if (userController.user != null && userController.isUserEmailVerified) {
            repository.postAppearance(
                userController.user!!.id,
                Appearance(Date(), null, userLocation?.latitude, userLocation?.longitude)
            )
        }
    }

    /**
     * Each state decides how it reacts to back, the sign-in/sign-up toggle and the email-sign-up
     * action.
     */
    abstract class SignInSignUpState {
        abstract fun onBackPressed()
        abstract fun signInOrSignUp()
        abstract fun showEmailSignUp()
    }

    /**
     * From the landing state: email sign-up goes to EmailSignUpState, the toggle goes to
     * EmailSignInState, and back cancels the flow and logs join_landing_cancel.
     */
    class LandingState(private var viewModel: SignInSignUpViewModel) : SignInSignUpState() {
        override fun showEmailSignUp() {
            viewModel.state.postValue(EmailSignUpState(viewModel))
        }

        override fun signInOrSignUp() {
            viewModel.state.postValue(EmailSignInState(viewModel))
        }

        override fun onBackPressed() {
            viewModel.state.postValue(CancelledState())
            BaseApplication.firebaseAnalytics.logEvent("join_landing_cancel", null)
        }
    }

    /**
     * Open so that SignInLandingState can change only the back behaviour; both the toggle and back
     * return here to the landing state.
     */
    open class EmailSignInState(private var viewModel: SignInSignUpViewModel) :
        SignInSignUpState() {
        override fun showEmailSignUp() {
            // nothing
        }

        override fun onBackPressed() {
            viewModel.state.postValue(LandingState(viewModel))
        }

        override fun signInOrSignUp() {
            viewModel.state.postValue(LandingState(viewModel))
        }
    }

    /**
     * Keeps the inherited toggle to LandingState, but back ends the flow, because this state is
     * where the screen started.
     */
    class SignInLandingState(private var viewModel: SignInSignUpViewModel) : EmailSignInState(viewModel) {
        override fun onBackPressed() {
            viewModel.state.postValue(CancelledState())
            BaseApplication.firebaseAnalytics.logEvent("signin_landing_cancel", null)
        }
    }

    /**
     * Only back is handled here: it returns to the landing state and logs join_email_cancel.
     */
    class EmailSignUpState(private var viewModel: SignInSignUpViewModel) : SignInSignUpState() {
        override fun onBackPressed() {
            viewModel.state.postValue(LandingState(viewModel))
            BaseApplication.firebaseAnalytics.logEvent("join_email_cancel", null)
        }

        override fun signInOrSignUp() {
            // nothing
        }

        override fun showEmailSignUp() {
            // nothing
        }
    }

    /**
     * This state and the signed-up and signed-in states below are final and ignore every action.
     */
    class CancelledState : SignInSignUpState() {
        override fun onBackPressed() {}
        override fun showEmailSignUp() {}
        override fun signInOrSignUp() {}
    }

    class NewEmailUserSignedUpState : SignInSignUpState() {
        override fun onBackPressed() {}
        override fun showEmailSignUp() {}
        override fun signInOrSignUp() {}
    }

    class NewSocialSignUserSignedUpState : SignInSignUpState() {
        override fun onBackPressed() {}
        override fun showEmailSignUp() {}
        override fun signInOrSignUp() {}
    }

    /**
     * The user is already signed in at this point, so pressing back skips the details form and
     * still ends in SignedInState.
     */
    class CompleteSocialSignInState(private var viewModel: SignInSignUpViewModel) :
        SignInSignUpState() {
        override fun showEmailSignUp() {
        }

        override fun onBackPressed() {
            viewModel.state.postValue(SignedInState())
            BaseApplication.firebaseAnalytics.logEvent("join_sso_cancel", null)
        }

        override fun signInOrSignUp() {
        }
    }

    class SignedInState : SignInSignUpState() {
        override fun onBackPressed() {}
        override fun showEmailSignUp() {}
        override fun signInOrSignUp() {}
    }

    companion object {
        /**
         * Ignores modelClass and extras and always builds this view model from the BaseApplication
         * singletons.
         */
        val Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T =
                SignInSignUpViewModel(
                    userController = BaseApplication.cognitoUserController,
                    repository = BaseApplication.plugShareRepository,
                    preferences = BaseApplication.preferences,
                    appConfig = BaseApplication.appConfig,
                    locationRepository = BaseApplication.locationRepository
                ) as T
        }
    }
}
