/*
 * Drives a two-step sign-in screen for the car: the user types an email, then a password, and a
 * private state picks which SignInTemplate is built. Typed text goes to LogInViewModel. Its
 * LiveData holds the accepted email, a loading flag, an error resource id and the sign-in result.
 * These are observed from onResume and call invalidate, which makes the host call onGetTemplate
 * again. When opened for an AccountManager request, the screen keeps that request pending, cancels
 * it on back from the email step, and answers it with an account bundle after sign-in succeeds.
 */
package com.quaderix.plugshare.core.feature.autoui.loginsignup;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.InputCallback;
import androidx.car.app.model.Template;
import androidx.car.app.model.signin.InputSignInMethod;
import androidx.car.app.model.signin.SignInTemplate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.feature.autoui.R;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class LogInScreen extends Screen implements DefaultLifecycleObserver {

    private static final String TAG = "LogInScreen";
    /**
     * Null when the screen is opened without an account request; each use is guarded by a null
     * check.
     */
    private final AccountAuthenticatorResponse authenticatorResponse;
    private final LogInViewModel viewModel;
    /**
     * Resolved lazily from Koin and read only after a successful sign-in that has an account
     * request.
     */
    private final Lazy<CognitoUserController> cognitoUserController = KoinJavaComponent.inject(CognitoUserController.class);
    /**
     * Which step is shown; read by onGetTemplate and by the back handler.
     */
    private State state;
    /**
     * Raw text last submitted at each step, kept even when the view model rejects it, so the field
     * can be refilled.
     */
    private String email;
    private String password;

    private LogInScreen(@NonNull CarContext carContext, AccountAuthenticatorResponse response) {
        super(carContext);
        state = State.EMAIL;
        viewModel = KoinJavaComponent.get(LogInViewModel.class);
        // Registered as its own lifecycle observer so onResume below runs each time the screen
        // resumes.
        getLifecycle().addObserver(this);

        this.authenticatorResponse = response;
        if (response != null) {
            // Tells AccountManager the request is still in progress, so the caller waits for
            // onResult or onError.
            response.onRequestContinued();
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (state == State.EMAIL) {
                    // pressing back on the email step cancels a pending authenticator request
                    if (authenticatorResponse != null) {
                        authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
                    }
                    getScreenManager().pop();
                    return;
                }

                // On the password step, back returns to the email step instead of leaving the
                // screen; invalidate redraws it with the email template.
                state = State.EMAIL;
                invalidate();
            }
        };
        // Bound to this screen's lifecycle, so the callback handles back only while the screen is
        // started and is removed when it is destroyed.
        carContext.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public static LogInScreen create(CarContext carContext) {
        return new LogInScreen(carContext, null);
    }

    public static LogInScreen create(CarContext carContext, AccountAuthenticatorResponse response) {
        return new LogInScreen(carContext, response);
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        switch (state) {
            case EMAIL:
                return getEmailLogInTemplate();

            case PASSWORD:
                return getPasswordTemplate();

            default:
                throw new IllegalStateException("Invalid state: " + state);
        }
    }

    private Template getEmailLogInTemplate() {
        // The view model sets its email only after the address passes validation.
        String email = viewModel.getEmail().getValue();
        Integer errorMessageStringResId = viewModel.getErrorMessage().getValue();
        InputSignInMethod.Builder inputSignInMethodBuilder = new InputSignInMethod.Builder(
                new InputCallback() {
                    @Override
                    public void onInputSubmitted(@NonNull String text) {
                        onEmailEntered(text);
                    }
                });

        inputSignInMethodBuilder.setHint(getCarContext().getString(R.string.hint_email))
                .setKeyboardType(InputSignInMethod.KEYBOARD_EMAIL)
                .setInputType(InputSignInMethod.INPUT_TYPE_DEFAULT);
        // Prefers the accepted email and otherwise refills the raw text last typed, so a rejected
        // address like "bob@" stays in the field for correction.
        if (email != null) {
            inputSignInMethodBuilder.setDefaultValue(email);
        } else if (this.email != null) {
            inputSignInMethodBuilder.setDefaultValue(this.email);
        }

        // A non-null id from the view model, such as the invalid-email message, is shown under the
        // field.
        if (errorMessageStringResId != null) {
            inputSignInMethodBuilder.setErrorMessage(getCarContext().getString(errorMessageStringResId));
        }

        return new SignInTemplate.Builder(inputSignInMethodBuilder.build())
                .setHeaderAction(Action.BACK)
                .setTitle(getCarContext().getString(R.string.title_log_in_screen))
                .setInstructions(getCarContext().getString(R.string.instructions_log_in_email_screen))
                .build();
    }

    private Template getPasswordTemplate() {
        String email = viewModel.getEmail().getValue();
        String password = viewModel.getPassword();
        Integer errorMessageStringResId = viewModel.getErrorMessage().getValue();
        InputSignInMethod.Builder inputSignInMethodBuilder = new InputSignInMethod.Builder(
                new InputCallback() {
                    @Override
                    public void onInputSubmitted(@NonNull String text) {
                        onPasswordEntered(text);
                    }
                });

        inputSignInMethodBuilder.setHint(getCarContext().getString(R.string.hint_password))
                .setInputType(InputSignInMethod.INPUT_TYPE_PASSWORD);
        // Uses the same fallback as the email step: the view model's stored password first, then
        // the last text typed here.
        if (password != null) {
            inputSignInMethodBuilder.setDefaultValue(password);
        } else if (this.password != null) {
            inputSignInMethodBuilder.setDefaultValue(this.password);
        }

        if (errorMessageStringResId != null) {
            inputSignInMethodBuilder.setErrorMessage(getCarContext().getString(errorMessageStringResId));
        }

        SignInTemplate.Builder signInTemplateBuilder = new SignInTemplate.Builder(inputSignInMethodBuilder.build());
        // True while the view model waits for the sign-in callback, so the template shows
        // progress; a null value leaves the builder default.
        Boolean isLoading = viewModel.isLoading().getValue();
        if (isLoading != null) {
            signInTemplateBuilder.setLoading(isLoading);
        }
        // The title shows the accepted email, so the user sees which account is being signed in.
        return signInTemplateBuilder
                .setHeaderAction(Action.BACK)
                .setTitle(email)
                .setInstructions(getCarContext().getString(R.string.instructions_log_in_password_screen))
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Observers from an earlier resume are dropped so each update is handled once.
        viewModel.getEmail().removeObservers(this);
        viewModel.getSignInSuccess().removeObservers(this);
        viewModel.isLoading().removeObservers(this);
        viewModel.getErrorMessage().removeObservers(this);
        // Any accepted email moves to the password step; rejected addresses never reach this
        // LiveData.
        viewModel.getEmail().observe(this, email -> showPasswordScreen(email));
        viewModel.getSignInSuccess().observe(this, isSuccess -> {
            // A failed sign-in keeps the password step and redraws it so that the credential error
            // is shown.
            if (isSuccess) {
                onSignInSuccess();
            } else {
                state = State.PASSWORD;
                invalidate();
            }
        });
        viewModel.isLoading().observe(this, isLoading -> invalidate());
        // Only a new error forces a redraw; a cleared (null) error does not redraw on its own.
        viewModel.getErrorMessage().observe(this, stringResId -> {
            if (stringResId != null) {
                invalidate();
            }
        });
    }

    private void onEmailEntered(String email) {
        // Stored before validation so that getEmailLogInTemplate can refill a rejected entry.
        this.email = email;
        viewModel.onEmailEntered(email);
    }

    private void onPasswordEntered(String password) {
        this.password = password;
        // Starts sign-in in the view model; the outcome arrives through the signInSuccess
        // observer.
        viewModel.onPasswordEntered(getCarContext(), password);
    }

    private void showPasswordScreen(String email) {
        state = State.PASSWORD;
        invalidate();
    }

    /**
     * Answers a pending account request with RESULT_OK and the bundle from CognitoUserController.
     * An exception there is only logged, so the toast and navigation still run.
     */
    private void onSignInSuccess() {
        if (authenticatorResponse != null) {
            getCarContext().setCarAppResult(Activity.RESULT_OK, null);

            try {
                Bundle result = cognitoUserController.getValue().createAccountAuthenticatorResult();
                authenticatorResponse.onResult(result);
            } catch (Exception e) {
                Log.e(TAG,"onSignInSuccess/createAccountAuthenticatorResult: exception = ", e);
                e.printStackTrace();
            }
        }

        CarToast.makeText(getCarContext(), R.string.toast_logged_in, CarToast.LENGTH_SHORT).show();
        // Leaves the whole sign-in flow, not just this screen.
        getScreenManager().popToRoot();
    }

    private enum State {EMAIL, PASSWORD}
}
