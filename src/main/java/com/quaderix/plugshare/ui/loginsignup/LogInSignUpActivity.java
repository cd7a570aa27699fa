/*
 * Activity that hosts either the login or the sign-up fragment in R.id.content, chosen from intent
 * extras, and receives their success callbacks. Email and social sign-in both end the same way:
 * they store an AccountManager result bundle, log a Firebase event tagged with the caller's
 * motivation, post an appearance using the last known location, and finish with RESULT_OK. Apple
 * and Google sign-in run through cognitoUserController with one shared callback, and a loading
 * dialog covers the wait. When AccountManager launches the activity, the authenticator response is
 * held until finish(), which then sends either the result or a cancel. Location updates start in
 * onResume and stop in onStop.
 */
package com.quaderix.plugshare.ui.loginsignup;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.amazonaws.mobileconnectors.cognitoauth.exceptions.AuthNavigationException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.common.location.LocationProvider;
import com.brarator.plugshare.data.model.Appearance;
import com.brarator.plugshare.data.model.User;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.data.auth.CognitoExceptionDecoder;
import com.quaderix.plugshare.ui.loginsignup.confirmation.ConfirmCodeActivity;
import com.quaderix.plugshare.ui.loginsignup.login.LogInFragment;
import com.quaderix.plugshare.ui.loginsignup.signup.OptionalDetailsActivity;
import com.quaderix.plugshare.ui.loginsignup.signup.SignUpFragment;
import com.quaderix.plugshare.widgets.PSErrorDialogFragment;
import com.quaderix.plugshare.widgets.PSProgressMessageDialogFragment;

import java.util.Date;

public class LogInSignUpActivity extends AppCompatActivity
        implements SignUpFragment.SignUpCallback,
                    LogInFragment.LogInCallback
{
    /**
     * Intent extra keys read back in onCreate: the reason string resource, the analytics
     * motivation, and whether to open login instead of sign-up.
     */
    private static final String KEY_REASON = "REASON";
    private static final String KEY_ANALYTICS_MOTIVATION = "FA_MOTIVATION";
    private static final String KEY_SHOW_LOG_IN_OVERRIDE = "SHOW_LOG_IN_OVERRIDE";

    private static final String TAG_LOADING_DIALOG = "LOADING_DIALOG";

    /**
     * Motivation values that callers pass as fAEvent; the chosen one is logged as the "motivation"
     * parameter of login and sign-up events, and FA_EVENT_SIGN_UP_REMINDER also triggers
     * sendLoginReminderCount on sign-up.
     */
    public static final String FA_EVENT_TRIP_PLANNER = "Trip Planner";
    public static final String FA_EVENT_APP_TOUR = "App Tour";
    public static final String FA_EVENT_CHECK_IN = "Check In";
    public static final String FA_EVENT_ADD_PHOTO = "Add Photo";
    public static final String FA_EVENT_ADD_FAVORITE = "Bookmark Location";
    public static final String FA_EVENT_SIGN_UP_REMINDER = "Registration Reminder";
    public static final String FA_EVENT_ADD_PUBLIC_LOCATION = "Add Public Location";
    public static final String FA_EVENT_ADD_PRIVATE_LOCATION = "Add Private Location";
    public static final String FA_EVENT_EDIT_LOCATION = "Edit Location";
    public static final String FA_EVENT_NAV_VIEW_FAVORITE = "View Bookmarks";
    public static final String FA_EVENT_MENU_SELECTION = "Menu Selection";
    public static final String FA_EVENT_VIEW_PRIVATE_LOCATION = "View Private Location";
    public static final String FA_EVENT_PAY_WITH_PLUGSHARE = "Pay With PlugShare";
    public static final String FA_EVENT_LOCATION_ALERTS = "Set Location Alerts";

    /**
     * Reason resource id from the intent, 0 when absent; passed to the sign-up fragment and,
     * unless an email extra is present, to the login fragment.
     */
    private int reasonFormatString;
    private String gaEventType;
    private LocationProvider locationProvider;
    /**
     * Result handed back to AccountManager in finish(); it stays null if building it failed, which
     * makes finish report a cancel.
     */
    private Bundle accountAuthenticatorBundle;

    /**
     * Set only when the activity was started through AccountManager for an account request.
     */
    private AccountAuthenticatorResponse authenticatorResponse;

    public static final String EXTRA_EMAIL = "EMAIL";

    /**
     * Builds an intent that opens sign-up first; reasonRes and fAEvent become reasonFormatString
     * and gaEventType in onCreate.
     */
    public static Intent newIntent(Context context, int reasonRes, String fAEvent)
    {
        Intent intent = new Intent(context, LogInSignUpActivity.class);
        intent.putExtra(KEY_REASON, reasonRes);
        intent.putExtra(KEY_ANALYTICS_MOTIVATION, fAEvent);
        return intent;
    }

    /**
     * Same as newIntent, but sets the override flag so onCreate shows the login fragment instead
     * of sign-up.
     */
    public static Intent newLogInIntent(Context context, int reasonRes, String fAEvent)
    {
        Intent intent = newIntent(context, reasonRes, fAEvent);
        intent.putExtra(KEY_SHOW_LOG_IN_OVERRIDE, true);
        return intent;
    }

    /**
     * Posts an appearance with the current time and the last known coordinates, but only when a
     * location is known, a user is signed in and their email is verified; otherwise nothing is
     * sent.
     */
    private void sendAppearance()
    {
        final User user = BaseApplication.cognitoUserController.getUser();

        final Location lastLocation = locationProvider.getLastLocation();

        if (lastLocation != null && user != null && BaseApplication.cognitoUserController.isUserEmailVerified())
        {
            final Appearance appearance = new Appearance(new Date(), null, lastLocation.getLatitude(), lastLocation.getLongitude());
            BaseApplication.plugShareRepository.postAppearance(user.getId(), appearance);
        }
    }

    /**
     * Reports how many login reminders were shown and resets the stored count: a stored 3 is
     * posted for the current user and replaced by 0, while a count of 0 or no user sends nothing
     * and leaves the value.
     */
    private void sendLoginReminderCount()
    {
        int remindersShownCount = BaseApplication.preferences.getInt("login_reminder_shown_count", 0);

        final User user = BaseApplication.cognitoUserController.getUser();

        if (user != null && remindersShownCount > 0)
        {
            BaseApplication.plugShareRepository.updateUserSignUpReminderCount(user.getId(), remindersShownCount);
            BaseApplication.preferences.edit().putInt("login_reminder_shown_count", 0).apply();
        }

    }

    /**
     * Shows or dismisses a progress dialog kept under TAG_LOADING_DIALOG; hiding when no dialog is
     * shown does nothing, and dismissal allows state loss so it also works after state is saved.
     */
    private void setLoadingDialogVisibility(boolean visible)
    {
        if (visible)
        {
            PSProgressMessageDialogFragment.newInstance(R.string.general_loading).show(getSupportFragmentManager(), TAG_LOADING_DIALOG);
        }
        else
        {
            DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
            if (dialogFragment != null)
            {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    private void showSocialSignInUnavailable()
    {
        PSErrorDialogFragment.newInstance(getString(R.string.general_error), getString(R.string.error_social_sign_in_requires_chrome))
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Answers a pending AccountManager request before closing, sending the result bundle if login
     * produced one and a canceled error otherwise.
     */
    @Override
    public void finish()
    {
        if (authenticatorResponse != null)
        {
            // send the result bundle back if set, otherwise send an error.
            if (accountAuthenticatorBundle != null)
            {
                authenticatorResponse.onResult(accountAuthenticatorBundle);
            }
            else
            {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so that a repeated finish() does not answer the same response twice.
            authenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_in_sign_up);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // This extra is present only when AccountManager launched the activity for an account
        // request.
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (authenticatorResponse != null)
        {
            // we will send a result once we have logged in
            authenticatorResponse.onRequestContinued();
        }

        locationProvider = new LocationProvider(this);

        reasonFormatString = getIntent().getIntExtra(KEY_REASON, 0);
        gaEventType = getIntent().getStringExtra(KEY_ANALYTICS_MOTIVATION);

        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // screen, and this check keeps it from being reset.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null)
        {
            final boolean startLogInWithOverrideFlag = getIntent().getBooleanExtra(KEY_SHOW_LOG_IN_OVERRIDE, false);
            if (startLogInWithOverrideFlag)
            {
                showLogIn();
            }
            else
            {
                showSignUp();
            }
        }
    }

    /**
     * Email login path: stores the authenticator result, logs a LOGIN event with method email,
     * posts an appearance, clears the reminder count and closes with RESULT_OK.
     */
    @Override
    public void onLoginSuccess()
    {
        // set the account auth response, we will send it when we are done.
        try
        {
            final Bundle resultBundle = BaseApplication.cognitoUserController.createAccountAuthenticatorResult();
            setAccountAuthenticatorBundle(resultBundle);
        }
        catch (Exception e)
        {
            // A failure here only leaves the bundle null, so finish() reports a cancel to any
            // AccountManager caller while the login itself still completes.
            e.printStackTrace();
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, "email");
        params.putString("motivation", gaEventType);
        BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);

        // Send location information for login success
        sendAppearance();

        // Removing the key makes later reads fall back to the default of 0, which has the same
        // effect as the reset in sendLoginReminderCount.
        BaseApplication.preferences.edit().remove("login_reminder_shown_count").apply();

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Location updates start here and stop in onStop; any loading dialog left from a social
        // sign-in is dismissed when the activity returns to the foreground.
        locationProvider.startLocationUpdates();
        setLoadingDialogVisibility(false);
    }

    /**
     * Email sign-up path: logs SIGN_UP, reports the reminder count when the reminder prompted the
     * sign-up, then passes the address to ConfirmCodeActivity and closes this screen.
     */
    @Override
    public void onSignUpSuccess(String emailAddress)
    {
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, "email");
        params.putString("motivation", gaEventType);
        BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);

        if (gaEventType != null && gaEventType.equals(FA_EVENT_SIGN_UP_REMINDER))
        {
            sendLoginReminderCount();
        }

        ConfirmCodeActivity.start(this, emailAddress);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the error dialog via runOnUiThread so that a sign-in callback can call this method
     * from any thread.
     */
    public void onSocialSignInFailed(String errorMessage)
    {
        runOnUiThread(() ->
        {
            PSErrorDialogFragment.newInstance(getString(R.string.login_error_general_title), errorMessage)
                    .show(getSupportFragmentManager(), null);
        });
    }

    /**
     * Same finishing steps as onLoginSuccess, but with no analytics event here, because
     * socialSignInCallback logs one with the provider name.
     */
    public void onSocialSignInSuccess(String method)
    {
        // set the account auth response, we will send it when we are done.
        try
        {
            final Bundle resultBundle = BaseApplication.cognitoUserController.createAccountAuthenticatorResult();
            setAccountAuthenticatorBundle(resultBundle);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Send location information for login success
        sendAppearance();

        BaseApplication.preferences.edit().remove("login_reminder_shown_count").apply();

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Used when the social account's setup is not complete: opens OptionalDetailsActivity, reports
     * the reminder count if the reminder prompted the sign-up, and closes this screen with
     * RESULT_OK.
     */
    public void onSocialSignInUserIncomplete(String method)
    {
        OptionalDetailsActivity.start(this);
        if (gaEventType != null && gaEventType.equals(FA_EVENT_SIGN_UP_REMINDER))
        {
            sendLoginReminderCount();
        }

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shared by Apple and Google sign-in; it routes each result to the failure, success or
     * incomplete-setup handler.
     */
    private final CognitoUserController.SignInCallback socialSignInCallback = new CognitoUserController.SignInCallback()
    {
        @Override
        public void onFailure(Exception error)
        {
            // The dialog is touched only while the activity is alive, because a destroyed
            // activity's fragment manager can no longer dismiss it.
            if (!isDestroyed())
            {
                setLoadingDialogVisibility(false);
            }

            if (error instanceof AuthNavigationException)
            {
                // Navigation exceptions are not reported to the user
            }
            else
            {
                onSocialSignInFailed(CognitoExceptionDecoder.decode(LogInSignUpActivity.this, error));
            }
        }

        @Override
        public void onSuccess(String provider)
        {
            // A reported success with no user is treated as a failure with an empty message.
            setLoadingDialogVisibility(false);

            final User user = BaseApplication.cognitoUserController.getUser();
            if (user == null)
            {
                onSocialSignInFailed("");
            }
            else if (user.isSetupComplete())
            {
                onSocialSignInSuccess(provider);
            }
            else
            {
                onSocialSignInUserIncomplete(provider);
            }

            // Analytics are logged for any non-null user after routing, with the provider string
            // as the method: a first login logs SIGN_UP and a returning user logs LOGIN.
            if (user != null)
            {
                final Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.METHOD, provider);
                params.putString("motivation", gaEventType);
                final String eventName = user.isFirstLogin()
                        ? FirebaseAnalytics.Event.SIGN_UP
                        : FirebaseAnalytics.Event.LOGIN;
                BaseApplication.firebaseAnalytics.logEvent(eventName, params);
            }
        }
    };

    @Override
    protected void onStop()
    {
        super.onStop();
        locationProvider.stopLocationUpdates();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    public void setAccountAuthenticatorBundle(Bundle accountAuthenticatorBundle)
    {
        this.accountAuthenticatorBundle = accountAuthenticatorBundle;
    }

    /**
     * An email extra takes precedence: the login fragment is built from it and the reason string
     * is not passed.
     */
    @Override
    public void showLogIn()
    {
        final LogInFragment logInFragment;
        if (getIntent().getStringExtra(EXTRA_EMAIL) != null)
        {
            logInFragment = LogInFragment.newInstance(getIntent().getStringExtra(EXTRA_EMAIL));
        }
        else
        {
            logInFragment = LogInFragment.newInstance(reasonFormatString);
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, 0)
                .replace(R.id.content, logInFragment)
                .commit();
    }

    /**
     * Sign-up is also made the primary navigation fragment, so its child fragment manager gets the
     * first chance to handle back presses.
     */
    @Override
    public void showSignUp()
    {
        final SignUpFragment signUpFragment = SignUpFragment.newInstance(reasonFormatString);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, 0)
                .setPrimaryNavigationFragment(signUpFragment)
                .replace(R.id.content, signUpFragment)
                .commit();
    }

    /**
     * Shows the loading dialog and starts Apple sign-in with the shared callback, which hides the
     * dialog again; if social sign-in is unavailable, an error dialog appears instead.
     */
    @Override
    public void startAppleSignIn()
    {
        if (BaseApplication.cognitoUserController.isSocialSignInAvailable(this))
        {
            setLoadingDialogVisibility(true);
            BaseApplication.cognitoUserController.signInWithApple(this, socialSignInCallback);
        }
        else
        {
            showSocialSignInUnavailable();
        }
    }

    /**
     * Same flow as startAppleSignIn, but for Google.
     */
    @Override
    public void startGoogleSignIn()
    {
        if (BaseApplication.cognitoUserController.isSocialSignInAvailable(this))
        {
            setLoadingDialogVisibility(true);
            BaseApplication.cognitoUserController.signInWithGoogle(this, socialSignInCallback);
        }
        else
        {
            showSocialSignInUnavailable();
        }
    }
}
