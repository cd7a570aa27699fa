/*
 * Runs a sign-in and sign-up screen as a small state machine: the `state` LiveData holds one
 * nested state object, and the view model hands the sign-in/sign-up toggle, email sign-up and back
 * actions to whichever state is current. Email sign-up and sign-in check the input here, post
 * per-field errors to LiveData, then call CognitoUserController. Google and Apple sign-in share
 * one callback that sends users whose setup is incomplete to a details form. Successful sign-ins
 * reset a stored reminder counter, report an appearance with the last known location and keep an
 * account authenticator bundle. The location arrives asynchronously from init, so profile updates
 * may be built without it.
 */
package com.quaderix.plugshare.mobile.feature.userregistration

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amazonaws.mobileconnectors.cognitoauth.exceptions.AuthNavigationException
import com.quaderix.plugshare.core.app.auth.CognitoExceptionDecoder
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.SignUpTapped
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.location.LocationCallback
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.model.Appearance
import com.quaderix.plugshare.core.data.model.ProfileUpdate
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.framework.core.config.AppConfig
import java.util.Date
import java.util.Locale

class SignInSignUpViewModel(
    private val userController: CognitoUserController,
    private val repository: PlugShareDataSource,
    private val preferences: SharedPreferences,
    private val appConfig: AppConfig,
    locationRepository: LocationDataSource
) : ViewModel() {

    /**
     * Filled by the getLastLocation callback started in init; it stays null on failure or until
     * that callback arrives, so every reader checks for null.
     */
    private var userLocation: GeoJsonCoordinate? = null

    /**
     * Set with setValue by init and the start methods, and with postValue everywhere else, so
     * observers may see posted changes a frame later.
     */
    val state = MutableLiveData<SignInSignUpState>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Two error channels: this one carries a string resource id, and errorMessageString carries
     * text that is already resolved, such as decoded Cognito messages.
     */
    val errorMessageStringResId = MutableLiveData<Int>()
    val errorMessageString = MutableLiveData<String>()
    val displayNameInvalid = MutableLiveData<Boolean>()
    val emailInvalid = MutableLiveData<Boolean>()
    val passwordPolicyError = MutableLiveData<String>()
    val promoOptIn = MutableLiveData<Boolean>()

    /**
     * Assigned only after a successful email sign-up; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var password: String
    var signedInUser: User? = null
    /**
     * Replaced after each successful email sign-up, email sign-in or completed social sign-in.
     */
    var accountAuthenticatorBundle: Bundle? = null
    /**
     * LandingState copies both flags when it is built, so a flag must be set before that
     * LandingState is created.
     */
    private var isUsingAppGatedLandingState = false
    private var isUsingGatedLandingState = false
    var registerPlacement: AccountRegistration.RegisterPlacement =
        AccountRegistration.RegisterPlacement.OTHER

    init {
        // Built before any start method can set a gated flag; those methods replace it with a
        // fresh LandingState.
        state.value = LandingState(viewModel = this)

        // A failed lookup is ignored, and userLocation then stays null for the life of this view
        // model.
        locationRepository.getLastLocation(object : LocationCallback {
            override fun onFailure(message: String?) {
                // NO OP
            }

            override fun onSuccess(coordinate: GeoJsonCoordinate?) {
                userLocation = coordinate
            }
        })
    }

    fun emailSignUpClicked() {
        // The effect depends on the current state: only LandingState moves to EmailSignUpState,
        // and every other state ignores the call.
        state.value?.showEmailSignUp()

        Monitoring.track(SignUpTappedEvent(SignUpTapped.RegisterType.EMAIL))
    }

    fun googleAuthClicked(activity: Activity) {
        // When social sign-in is unavailable, only the resource error is posted and loading is
        // left unchanged; the tap is tracked in both cases.
        if (userController.isSocialSignInAvailable(activity)) {
            loading.postValue(true)

            userController.signInWithGoogle(activity, socialSignInCallback)
        } else {
            errorMessageStringResId.postValue(R.string.error_social_sign_in_requires_chrome)
        }

        Monitoring.track(SignUpTappedEvent(SignUpTapped.RegisterType.GMAIL))
    }

    fun appleAuthClicked(activity: Activity) {
        if (userController.isSocialSignInAvailable(activity)) {
            loading.postValue(true)

            userController.signInWithApple(activity, socialSignInCallback)
        } else {
            errorMessageStringResId.postValue(R.string.error_social_sign_in_requires_chrome)
        }

        Monitoring.track(SignUpTappedEvent(SignUpTapped.RegisterType.APPLE))
    }

    fun signInOrSignUpButtonClicked() {
        state.value?.signInOrSignUp()
    }

    fun onBackPressed() {
        state.value?.onBackPressed()
    }

    /**
     * setValue changes the state at once, so this must run on the main thread.
     */
    fun startWithSignInDisplayed() {
        state.value = SignInLandingState(viewModel = this)
    }

    fun startWithGatedLandingDisplayed() {
        isUsingGatedLandingState = true
        // The flag is set first because the LandingState constructor reads it.
        state.value = LandingState(viewModel = this)
    }

    fun startWithAppGatedLandingDisplayed() {
        isUsingAppGatedLandingState = true
        state.value = LandingState(viewModel = this)
    }

    fun createEmailAuthUser(
        context: Context,
        name: String?,
        emailAddress: String?,
        password: String?,
        countryCode: String,
        zipCode: String?,
        optIn: Boolean
    ) {
        // Invalid input posts field errors and returns without any network call or loading change.
        if (isRegistrationDetailsValid(name, emailAddress, password)) {
            loading.postValue(true)

            userController.signUp(
                context,
                name,
                emailAddress,
                password,
                Locale.getDefault().language,
                object : CognitoUserController.SignUpCallback {
                    override fun onSignUpSuccess() {
                        // Kept for later use; `!!` throws if the password was null.
                        this@SignInSignUpViewModel.password = password!!
                        // The Cognito sign-up has already succeeded by this point, so a failure
                        // here only posts the profile error text.
                        addOptionalUserDetails(countryCode, zipCode, optIn,
                            object : CognitoUserController.UpdateProfileCallback {
                                override fun onSuccess(user: User) {
                                    loading.postValue(false)

                                    accountAuthenticatorBundle =
                                        userController.createAccountAuthenticatorResult()

                                    state.postValue(NewEmailUserSignedUpState())

                                    Monitoring.track(
                                        AccountRegistrationEvent(
                                            registerPlacement,
                                            AccountRegistration.RegisterType.EMAIL
                                        )
                                    )
                                }

                                override fun onFailure(errorMessage: String) {
                                    loading.postValue(false)

                                    errorMessageString.postValue(errorMessage)
                                }
                            })
                    }

                    override fun onRequiresConfirmation() {}

                    override fun onFailure(exception: Exception) {
                        loading.postValue(false)

                        // The decoder may return null, and then the generic network error string
                        // is shown.
                        val decodedMessage = CognitoExceptionDecoder.decode(
                            context, exception
                        ) ?: context.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request)

                        errorMessageString.postValue(decodedMessage)
                    }
                })
        }
    }

    /**
     * Fills in the profile after a social sign-in; unlike addOptionalUserDetails, it also sends
     * the name and the device language, since the social path never called signUp.
     */
    fun completeSocialSignInRegistrationDetails(
        name: String?,
        countryCode: String,
        zipCode: String?,
        optIn: Boolean
    ) {
        loading.postValue(true)

        val profileUpdate = ProfileUpdate.Builder()
            .setName(name)
            .setCountryCode(countryCode)
            .setZipCode(zipCode)
            .setPromoOptIn(optIn)
            .setLanguageCode(Locale.getDefault().language)
            .setSetupComplete(true)

        // A location is attached only if it arrived before this call.
        if (userLocation != null) {
            profileUpdate.setLastKnownLocation(
                userLocation!!.latitude, userLocation!!.longitude
            )
        }

        userController.updateUserProfile(profileUpdate.build(),
            object : CognitoUserController.UpdateProfileCallback {
                override fun onSuccess(user: User) {
                    loading.postValue(false)

                    state.postValue(NewSocialSignUserSignedUpState())
                }

                override fun onFailure(errorMessage: String) {
                    loading.postValue(false)

                    errorMessageString.postValue(errorMessage)
                }
            })
    }

    fun signInEmailAuthUser(context: Context, emailAddress: String?, password: String?) {
        // Only the email format is checked here; the password goes to Cognito as given.
        if (isEmailValid(emailAddress)) {
            emailInvalid.postValue(false)

            loading.postValue(true)

            userController.signIn(
                context, emailAddress, password, object : CognitoUserController.SignInCallback {
                    override fun onSuccess(method: String) {
                        loading.postValue(false)

                        // The bundle is assigned before SignedInState is posted, so an observer
                        // reacting to that state can already read it.
                        resetAndReportReminderCount()
                        sendAppearance()
                        accountAuthenticatorBundle = userController.createAccountAuthenticatorResult()
                        state.postValue(SignedInState())
                    }

                    override fun onFailure(exception: Exception) {
                        loading.postValue(false)

                        val decodedMessage = CognitoExceptionDecoder.decode(
                            context, exception
                        ) ?: context.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request)

                        errorMessageString.postValue(decodedMessage)
                    }
                })
        } else {
            emailInvalid.postValue(true)
        }
    }

    /**
     * postValue is asynchronous, so state.value below still holds the screen being closed, which
     * is what the checks use. The EmailSignInState check also matches SignInLandingState, its
     * subclass.
     */
    fun onCloseButtonClicked() {
        state.postValue(CancelledState())

        if (state.value is LandingState) {
            Monitoring.track(SignInSignUpScreenCancelled())
        } else if (state.value is EmailSignInState) {
            Monitoring.track(EmailSignInScreenCancelled())
        }

        Monitoring.track(CancelTappedFromSignUpEvent(registerPlacement))
    }

    fun onCountrySelected(countryCode: String) {
        // Offers promo opt-in only for country codes listed in the app config; for example, a code
        // missing from that list posts false.
        promoOptIn.postValue(appConfig.allowPromoEmailEnabledCountryCodes.contains(countryCode))
    }

    /**
     * Used after email sign-up; the name and language are not sent here because signUp already
     * received them.
     */
    private fun addOptionalUserDetails(
        countryCode: String?,
        zipCode: String?,
        optIn: Boolean,
        callback: CognitoUserController.UpdateProfileCallback
    ) {
        val profileUpdate = ProfileUpdate.Builder()
            .setCountryCode(countryCode)
            .setZipCode(zipCode)
            .setPromoOptIn(optIn)
            .setSetupComplete(true)

        if (userLocation != null) {
            profileUpdate.setLastKnownLocation(
                userLocation!!.latitude, userLocation!!.longitude
            )
        }

        userController.updateUserProfile(profileUpdate.build(), callback)
    }

    private fun isDisplayNameValid(name: String?): Boolean {
        // The length must be 2 to 32 inclusive, so "A" fails and "Al" passes; isNullOrEmpty also
        // smart-casts name so that length can be read.
        return !name.isNullOrEmpty() && name.length >= 2 && name.length <= 32
    }

    private fun isEmailValid(emailAddress: String?): Boolean {
        // Needs a full match against the Android email pattern; null fails.
        return emailAddress != null && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }

    /**
     * All three checks run even after one fails, so each field gets its own error flag updated.
     */
    private fun isRegistrationDetailsValid(
        name: String?, emailAddress: String?, password: String?
    ): Boolean {
        // Only a valid name raises the result to true, and the later checks can only lower it. For
        // example, a valid name with a bad email gives true, then false.
        var registrationDetailsValid = false

        if (isDisplayNameValid(name)) {
            registrationDetailsValid = true
            displayNameInvalid.postValue(false)
        } else {
            displayNameInvalid.postValue(true)
        }

        if (isEmailValid(emailAddress)) {
            emailInvalid.postValue(false)
        } else {
            registrationDetailsValid = false
            emailInvalid.postValue(true)
        }

        try {
            // Clears the previous policy message first; validatePassword reports a policy failure
            // by throwing, and that exception's localized message is shown.
            passwordPolicyError.postValue(null)
            userController.validatePassword(password)
        } catch (exception: Exception) {
            registrationDetailsValid = false
            passwordPolicyError.postValue(exception.localizedMessage)
        }

        return registrationDetailsValid
    }

    private fun resetAndReportReminderCount() {
        // Counter kept in shared preferences; it reads as 0 when it has never been stored.
        val reminderCount = preferences.getInt(
            "login_reminder_shown_count", 0
        )

        val user = userController.user
        if (user != null) {
            // The count is reported only for a signed-in user with a positive count, and then both
            // this counter and the guest launch counter are reset to 0.
            if (reminderCount > 0) {
                repository.updateUserSignUpReminderCount(user.id, reminderCount)

                val editor = preferences.edit()
                editor.putInt("login_reminder_shown_count", 0)
                editor.putInt("PREF_KEY_GUEST_USER_LAUNCHES", 0)
                editor.apply()
            }
        }
    }

    private fun sendAppearance() {
        // Posted only for users with a verified email; latitude and longitude are sent as null
        // when no location has arrived.
        if (userController.user != null && userController.isUserEmailVerified()) {
            val user = userController.user
            repository.postAppearance(
                user!!.id, Appearance(
                    Date(), null, userLocation?.latitude, userLocation?.longitude
                )
            )
        }
    }

    private fun onSocialSignInFailed() {
        errorMessageStringResId.postValue(R.string.sign_in_error_general_title)
    }

    private fun onSocialSignInSuccess() {
        resetAndReportReminderCount()
        sendAppearance()

        accountAuthenticatorBundle = userController.createAccountAuthenticatorResult()

        state.postValue(SignedInState())
    }

    fun socialSignInCancelled() {
        loading.postValue(false)
    }

    /**
     * Shared by Google and Apple sign-in. After a success, it sends a missing user to an error, a
     * user with complete setup to a full sign-in, and anyone else to the details form.
     */
    private val socialSignInCallback = object : CognitoUserController.SignInCallback {
        override fun onSuccess(method: String) {
            signedInUser = userController.user

            if (signedInUser == null) {
                onSocialSignInFailed()
            } else if (signedInUser!!.isSetupComplete) {
                onSocialSignInSuccess()
            } else {
                resetAndReportReminderCount()

                state.postValue(CompleteSocialSignInState(viewModel = this@SignInSignUpViewModel))

                // "google" maps to GMAIL, and any other method string is recorded as APPLE.
                val registerType =
                    if (method == "google") AccountRegistration.RegisterType.GMAIL else AccountRegistration.RegisterType.APPLE
                Monitoring.track(
                    AccountRegistrationEvent(
                        registerPlacement, registerType
                    )
                )
            }

            // Checked separately from the branch above, so a first login is tracked whether or not
            // setup is complete.
            if (signedInUser?.isFirstLogin == true) {
                Monitoring.track(UserSignedUpEvent())
            }

            loading.postValue(false)
        }

        override fun onFailure(exception: Exception) {
            loading.postValue(false)

            // An AuthNavigationException only clears loading and shows no error; every other
            // failure posts the general sign-in error.
            if (exception !is AuthNavigationException) onSocialSignInFailed()
        }
    }

    /**
     * Terminal state: all three actions do nothing, and the host is expected to close the screen.
     */
    class CancelledState : SignInSignUpState() {
        override fun signInOrSignUp() {}

        override fun showEmailSignUp() {}

        override fun onBackPressed() {}
    }

    class CompleteSocialSignInState(private val viewModel: SignInSignUpViewModel) :
        SignInSignUpState() {
        override fun signInOrSignUp() {}

        override fun showEmailSignUp() {}

        /**
         * The user is already signed in here, so going back skips the profile details and finishes
         * as signed in.
         */
        override fun onBackPressed() {
            viewModel.state.postValue(SignedInState())

            Monitoring.track(SocialSignInCancelledEvent())
        }
    }

    /**
     * Open so that SignInLandingState can change back handling; the sign-in/sign-up toggle and
     * back both return to LandingState.
     */
    open class EmailSignInState(private val viewModel: SignInSignUpViewModel) : SignInSignUpState() {
        override fun signInOrSignUp() {
            viewModel.state.postValue(LandingState(viewModel = viewModel))
        }

        override fun showEmailSignUp() {}

        override fun onBackPressed() {
            viewModel.state.postValue(LandingState(viewModel = viewModel))
        }
    }

    class EmailSignUpState(private val viewModel: SignInSignUpViewModel) : SignInSignUpState() {
        override fun signInOrSignUp() {}

        override fun showEmailSignUp() {}

        override fun onBackPressed() {
            viewModel.state.postValue(LandingState(viewModel = viewModel))

            Monitoring.track(EmailSignUpCancelledEvent())
        }
    }

    /**
     * The gated flags are copied when this state is built, so setting them later has no effect on
     * an existing instance.
     */
    class LandingState(private val viewModel: SignInSignUpViewModel) : SignInSignUpState() {
        val isGatedLanding = viewModel.isUsingGatedLandingState
        val isAppGatedLanding = viewModel.isUsingAppGatedLandingState

        override fun signInOrSignUp() {
            viewModel.state.postValue(EmailSignInState(viewModel = viewModel))
        }

        override fun showEmailSignUp() {
            viewModel.state.postValue(EmailSignUpState(viewModel = viewModel))
        }

        /**
         * Back from the landing screen cancels the whole flow.
         */
        override fun onBackPressed() {
            viewModel.state.postValue(CancelledState())

            Monitoring.track(SignInSignUpScreenCancelled())
        }
    }

    /**
     * Terminal state after email sign-up and profile update; it ignores every action.
     */
    class NewEmailUserSignedUpState : SignInSignUpState() {
        override fun signInOrSignUp() {}

        override fun showEmailSignUp() {}

        override fun onBackPressed() {}
    }

    /**
     * Terminal state after a social profile is completed; it ignores every action.
     */
    class NewSocialSignUserSignedUpState : SignInSignUpState() {
        override fun signInOrSignUp() {}

        override fun showEmailSignUp() {}

        override fun onBackPressed() {}
    }

    /**
     * Used when the screen opens on sign-in: back closes the flow instead of returning to the
     * landing screen, while the toggle still leads to LandingState.
     */
    class SignInLandingState(private val viewModel: SignInSignUpViewModel) :
        EmailSignInState(viewModel = viewModel) {
        override fun onBackPressed() {
            viewModel.state.postValue(CancelledState())

            Monitoring.track(EmailSignInScreenCancelled())
        }
    }

    /**
     * Each screen state implements these three actions, and the view model forwards the matching
     * user actions to the current state.
     */
    abstract class SignInSignUpState {
        abstract fun signInOrSignUp()

        abstract fun showEmailSignUp()

        abstract fun onBackPressed()
    }

    /**
     * Terminal state after any successful sign-in; it ignores every action.
     */
    class SignedInState : SignInSignUpState() {
        override fun signInOrSignUp() {}

        override fun showEmailSignUp() {}

        override fun onBackPressed() {}
    }
}
